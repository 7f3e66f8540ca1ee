// Stand-in for Brigadier's StringReader (StringReader): a cursor over a command line with Brigadier's token readers.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) { this.string = string; }
    public StringReader(StringReader other) { string = other.string; cursor = other.cursor; }

    public int getCursor() { return cursor; }
    public void setCursor(int cursor) { this.cursor = cursor; }
    public int getTotalLength() { return string.length(); }
    public String getRemaining() { return string.substring(cursor); }
    public boolean canRead(int length) { return cursor + length <= string.length(); }
    public boolean canRead() { return canRead(1); }
    public char peek() { return string.charAt(cursor); }
    public char peek(int offset) { return string.charAt(cursor + offset); }
    public char read() { return string.charAt(cursor++); }
    public void skip() { cursor++; }
    /**
     * The exception carries only the message. Brigadier's own reader errors also record the input
     * and cursor position, which this stub leaves out.
     */
    public CommandSyntaxException error(String message) { return new CommandSyntaxException(message); }

    public static boolean isQuotedStringStart(char c) { return c == '"' || c == '\''; }
    public static boolean isAllowedInUnquotedString(char c) {
        return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z' || c == '_' || c == '-' || c == '.' || c == '+';
    }
    public void skipWhitespace() { while (canRead() && Character.isWhitespace(peek())) skip(); }

    /** Reads [0-9.-]+ as a double ("Expected double" / "Invalid double"). */
    public double readDouble() throws CommandSyntaxException {
        int start = cursor;
        while (canRead() && (peek() >= '0' && peek() <= '9' || peek() == '.' || peek() == '-')) skip();
        String n = string.substring(start, cursor);
        if (n.isEmpty()) throw error("Expected double");
        // On a parse failure the cursor goes back to the start of the number, the same as in
        // Brigadier.
        try { return Double.parseDouble(n); }
        catch (NumberFormatException e) { cursor = start; throw error("Invalid double '" + n + "'"); }
    }
    public String readUnquotedString() {
        int start = cursor;
        while (canRead() && isAllowedInUnquotedString(peek())) skip();
        return string.substring(start, cursor);
    }
    public String readQuotedString() throws CommandSyntaxException {
        if (!canRead()) return "";
        if (!isQuotedStringStart(peek())) throw error("Expected quote to start a string");
        return readStringUntil(read());
    }
    /** Up to the terminator; a backslash escapes only the terminator or a backslash. */
    public String readStringUntil(char terminator) throws CommandSyntaxException {
        StringBuilder sb = new StringBuilder();
        while (canRead()) {
            char c = read();
            if (c == terminator) return sb.toString();
            if (c == '\\') {
                if (!canRead() || peek() != terminator && peek() != '\\') throw error("Invalid escape sequence in quoted string");
                c = read();
            }
            sb.append(c);
        }
        throw error("Unclosed quoted string");
    }
    public String readString() throws CommandSyntaxException {
        return canRead() && isQuotedStringStart(peek()) ? readQuotedString() : readUnquotedString();
    }
    public void expect(char c) throws CommandSyntaxException {
        if (!canRead() || peek() != c) throw error("Expected '" + c + "'");
        skip();
    }
}
