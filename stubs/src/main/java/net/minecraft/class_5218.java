// Stand-in for Minecraft's WorldSavePath (class_5218): folders inside the world save.
package net.minecraft;

public final class class_5218 {
    /**
     * Only the advancements folder is defined here; the game names many more.
     */
    public static final class_5218 field_24180 = new class_5218("advancements");

    private final String relativePath;

    private class_5218(String relativePath) { this.relativePath = relativePath; }

    public String getRelativePath() { return relativePath; }
}
