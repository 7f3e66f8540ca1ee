// Stand-in for authlib's GameProfile (GameProfile): a player's UUID and name; equal by id.
package com.mojang.authlib;

import java.util.UUID;

public class GameProfile {
    private final UUID id;
    private final String name;

    public GameProfile(UUID id, String name) { this.id = id; this.name = name; }
    public UUID getId() { return id; }
    public String getName() { return name; }
    /**
     * Unlike authlib, ignores name in equality.
     */
    public boolean equals(Object o) { return o instanceof GameProfile p && java.util.Objects.equals(p.id, id); }
    public int hashCode() { return java.util.Objects.hashCode(id); }
    public String toString() { return "GameProfile[id=" + id + ", name=" + name + "]"; }
}
