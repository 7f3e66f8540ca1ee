// Stand-in for Brigadier's CommandSyntaxException (CommandSyntaxException): a checked parse/command error; getMessage() is the plain message.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) { super(message); }
}
