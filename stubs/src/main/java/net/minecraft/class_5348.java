// Stand-in for StringVisitable (StringVisitable): something with a plain-text form.
package net.minecraft;

public interface class_5348 {
    String getString();
}
