// Stand-in for authlib's GameProfile (GameProfile): a player's UUID and name; equal by id.
package com.mojang.authlib;

import java.util.Objects;
import java.util.UUID;

public class GameProfile {
    private final UUID id;
    private final String name;

    public GameProfile(UUID id, String name) {
        if (id == null && (name == null || name.isBlank())) throw new IllegalArgumentException("Name and ID cannot both be blank");
        this.id = id;
        this.name = name;
    }
    public UUID getId() { return id; }
    public String getName() { return name; }
    public boolean equals(Object o) { return o instanceof GameProfile p && (id != null ? id.equals(p.id) : p.id == null && Objects.equals(name, p.name)); }
    public int hashCode() { return id != null ? id.hashCode() : Objects.hashCode(name); }
    public String toString() { return "GameProfile[id=" + id + ", name=" + name + "]"; }
}
