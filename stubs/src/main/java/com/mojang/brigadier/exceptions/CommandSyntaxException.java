// Stand-in for Brigadier's CommandSyntaxException (CommandSyntaxException): a checked parse/command error; getMessage() is the plain message.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    private final String input;
    private final int cursor;

    public CommandSyntaxException(String message) { this(message, null, -1); }
    public CommandSyntaxException(String message, String input, int cursor) { super(message); this.input = input; this.cursor = cursor; }
    public String getInput() { return input; }
    public int getCursor() { return cursor; }
}
