/*
 * Shared channel ids for skin and cape packets, each built from the "profileinv" namespace plus a
 * path, and the byte limits for uploaded images.
 */
package com.tallalin.profileinv.skin;

import net.minecraft.class_2960;

public class SkinNetworking {

    /**
     * Skin and cape each get four parallel ids (request upload, upload, apply, clear), told apart
     * only by path.
     */
    public static final class_2960 REQUEST_UPLOAD = new class_2960("profileinv", "request_upload");

    public static final class_2960 UPLOAD_SKIN = new class_2960("profileinv", "upload_skin");

    public static final class_2960 APPLY_SKIN = new class_2960("profileinv", "apply_skin");

    public static final class_2960 CLEAR_SKIN = new class_2960("profileinv", "clear_skin");

    public static final class_2960 REQUEST_CAPE_UPLOAD = new class_2960("profileinv", "request_cape_upload");

    public static final class_2960 UPLOAD_CAPE = new class_2960("profileinv", "upload_cape");

    public static final class_2960 APPLY_CAPE = new class_2960("profileinv", "apply_cape");

    public static final class_2960 CLEAR_CAPE = new class_2960("profileinv", "clear_cape");

    // Maximum upload sizes in bytes.
    public static final int MAX_SKIN_BYTES = 64 * 1024; // 64KB
    public static final int MAX_CAPE_BYTES = 64 * 1024; // 64KB
}
