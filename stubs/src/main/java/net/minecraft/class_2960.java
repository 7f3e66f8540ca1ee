// Stand-in for Identifier (Identifier): a validated "namespace:path" id; the namespace defaults to minecraft.
package net.minecraft;

public final class class_2960 {
    private final String namespace, path;

    public class_2960(String namespace, String path) {
        this.namespace = namespace.isEmpty() ? "minecraft" : namespace;
        this.path = path;
        // Minecraft throws InvalidIdentifierException here, not IllegalArgumentException.
        if (!this.namespace.matches("[a-z0-9_.-]*")) throw new IllegalArgumentException("Non [a-z0-9_.-] character in namespace of location: " + this);
        if (!path.matches("[a-z0-9/._-]*")) throw new IllegalArgumentException("Non [a-z0-9/._-] character in path of location: " + this);
    }
    public class_2960(String id) { this(id.indexOf(':') < 0 ? "" : id.substring(0, id.indexOf(':')), id.substring(id.indexOf(':') + 1)); }

    public String method_12836() { return namespace; }
    public String method_12832() { return path; }
    public String toString() { return namespace + ":" + path; }
    public boolean equals(Object o) { return o instanceof class_2960 id && id.namespace.equals(namespace) && id.path.equals(path); }
    public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }
}
