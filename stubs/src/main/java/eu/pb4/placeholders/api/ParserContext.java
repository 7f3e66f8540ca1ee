// Stand-in for Placeholder API's ParserContext: the (here empty) context a parse runs with.
package eu.pb4.placeholders.api;

public final class ParserContext {
    private ParserContext() {}

    public static ParserContext of() { return new ParserContext(); }
}
