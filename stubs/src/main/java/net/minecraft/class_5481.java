// Stand-in for OrderedText (OrderedText): a text prepared for drawing; here a snapshot of its plain string.
package net.minecraft;

public interface class_5481 {
    String asString();
}
