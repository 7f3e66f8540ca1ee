// Stand-in for Brigadier's Message (Message): anything with a plain-text form (Text extends it).
package com.mojang.brigadier;

/**
 * No getString here, unlike Brigadier.
 */
public interface Message {
}
