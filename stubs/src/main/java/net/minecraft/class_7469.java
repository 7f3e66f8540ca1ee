// Stand-in for Minecraft's MessageSignatureData (class_7469): a chat message's signature (unused here).
package net.minecraft;

public class class_7469 {
}
