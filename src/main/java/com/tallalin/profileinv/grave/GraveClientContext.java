package com.tallalin.profileinv.grave;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2338;

import org.jetbrains.annotations.Nullable;

/**
 * Client-side context populated when a grave is opened, consumed by the grave screen
 * to display the right profile list and state.
 */
public class GraveClientContext {

    /** Grave position currently open — used to send C2S packet on head set. */
    @Nullable
    public static class_2338 lastOpenedPos = null;

    /** Snapshot of this player's profiles at open-time. */
    public static List<ProfileEntry> profiles = new ArrayList<>();

    /** Current head type on the grave being opened ("" = none, "player", "skeleton"). */
    public static String currentHeadType = "";

    /**
     * hasSkin is computed on the server at open time and decides whether Set Head is enabled for
     * this profile.
     */
    public record ProfileEntry(String name, boolean hasSkin) {}
}
