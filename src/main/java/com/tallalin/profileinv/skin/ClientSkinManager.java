/*
 * Handles the client side of custom skins and capes in two directions. Outgoing, it validates a
 * local PNG from the aeskins game folder and sends it to the server. Incoming, it turns PNG bytes
 * received for any player into a registered texture. upload runs its checks in order (file name,
 * existence, size, PNG header, dimensions) and returns the first error message, or null once the
 * packet is sent. Received textures are registered on the client thread, and their identifiers are
 * kept in two maps keyed by player UUID; getSkin and getCape read these maps, and the clear
 * methods remove entries from them.
 */
package com.tallalin.profileinv.skin;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;

public class ClientSkinManager {

    /**
     * Resolved once when the class loads; SkinClientInit creates the folder at startup, and upload
     * only reads files directly inside it.
     */
    public static final Path SKIN_FOLDER =
            FabricLoader.getInstance().getGameDir().resolve("aeskins");

    /**
     * All writes to these maps happen inside client.execute tasks.
     */
    private static final Map<UUID, class_2960> ACTIVE_SKINS = new HashMap<>();
    private static final Map<UUID, class_2960> ACTIVE_CAPES = new HashMap<>();

    /** Uploads a skin PNG. Returns null on success, or an error message. */
    public static String uploadSkin(String profileName, String fileName) {
        return upload(profileName, fileName, false);
    }

    /** Uploads a cape PNG. Returns null on success, or an error message. */
    public static String uploadCape(String profileName, String fileName) {
        return upload(profileName, fileName, true);
    }

    private static String upload(String profileName, String fileName, boolean isCape) {
        try {
            // Separators and ".." are refused before resolving, so "sub/a.png" or "../a.png" never
            // reach SKIN_FOLDER.resolve.
            if (fileName.contains("/") || fileName.contains("\\") || fileName.contains("..")) {
                return "Invalid file name.";
            }
            Path file = SKIN_FOLDER.resolve(fileName);
            if (!Files.exists(file)) {
                return "File '" + fileName + "' not found in the aeskins folder.";
            }
            byte[] bytes = Files.readAllBytes(file);
            if (bytes.length == 0) return "That file is empty.";
            // The limit is chosen per kind from SkinNetworking; the server checks the same
            // constants again when the data arrives.
            int max = isCape ? SkinNetworking.MAX_CAPE_BYTES : SkinNetworking.MAX_SKIN_BYTES;
            if (bytes.length > max) {
                return "That file is too large (max 64 KB).";
            }

            String dimError = validateImage(bytes, isCape);
            if (dimError != null) return dimError;

            // Packet layout is the profile name, then the raw bytes;
            // ServerSkinManager.handleUpload reads them back in that order.
            class_2540 buf = PacketByteBufs.create();
            buf.method_10814(profileName);
            buf.method_10813(bytes);
            ClientPlayNetworking.send(
                    isCape ? SkinNetworking.UPLOAD_CAPE : SkinNetworking.UPLOAD_SKIN, buf);
            return null;
        } catch (IOException e) {
            return "Could not read that file: " + e.getMessage();
        }
    }

    /**
     * Returns null when the dimensions are accepted, otherwise a message that includes the actual
     * size.
     */
    private static String validateImage(byte[] bytes, boolean isCape) {
        int[] dims = readPngDimensions(bytes);
        if (dims == null) {
            return "That file isn't a valid PNG image.";
        }
        int w = dims[0], h = dims[1];
        if (isCape) {
            boolean standard = w == 64 && h == 32;
            boolean raw = w == 22 && h == 17;
            // HD capes need a width that is a multiple of 64 and an exact 2:1 ratio, so 128x64
            // passes.
            boolean hdSheet = w % 64 == 0 && (w == h * 2);
            if (!standard && !raw && !hdSheet) {
                return "That image isn't a cape texture (expected 64x32). Got " + w + "x" + h + ".";
            }
        } else {
            boolean modern = w == 64 && h == 64;
            boolean legacy = w == 64 && h == 32;
            // HD skins need a width that is a multiple of 64 and a square or 2:1 shape: 128x128
            // and 128x64 pass, 96x96 fails. 64x64 and 64x32 also meet this rule.
            boolean hd = w % 64 == 0 && (w == h || w == h * 2);
            if (!modern && !legacy && !hd) {
                return "That image isn't a skin texture (expected 64x64 or 64x32). Got " + w + "x" + h + ".";
            }
        }
        return null;
    }

    /**
     * Reads bytes 16-19 as a big-endian width and bytes 20-23 as a big-endian height, which is
     * where the PNG standard places them in the IHDR chunk. For example, 00 00 00 40 gives 64.
     * Only the first four signature bytes are checked.
     */
    private static int[] readPngDimensions(byte[] bytes) {
        // Needs at least 24 bytes to reach the end of the height field.
        if (bytes.length < 24) return null;
        if ((bytes[0] & 0xFF) != 0x89 || bytes[1] != 'P' || bytes[2] != 'N' || bytes[3] != 'G') {
            return null;
        }
        int width = ((bytes[16] & 0xFF) << 24) | ((bytes[17] & 0xFF) << 16)
                | ((bytes[18] & 0xFF) << 8) | (bytes[19] & 0xFF);
        int height = ((bytes[20] & 0xFF) << 24) | ((bytes[21] & 0xFF) << 16)
                | ((bytes[22] & 0xFF) << 8) | (bytes[23] & 0xFF);
        // A width or height of zero, or one whose top bit is set and so reads as a negative int,
        // is rejected.
        if (width <= 0 || height <= 0) return null;
        return new int[]{width, height};
    }

    /** Registers an applied skin as a Minecraft texture for the given player. */
    public static void applySkin(UUID playerId, byte[] pngBytes) {
        registerTexture(playerId, pngBytes, "skins/", ACTIVE_SKINS);
    }

    /** Registers an applied cape as a Minecraft texture for the given player. */
    public static void applyCape(UUID playerId, byte[] pngBytes) {
        registerTexture(playerId, pngBytes, "capes/", ACTIVE_CAPES);
    }

    /**
     * Deferred to the client thread because the SkinClientInit receivers call this without
     * client.execute, and the texture manager and the map are used there.
     */
    private static void registerTexture(UUID playerId, byte[] pngBytes,
                                        String pathPrefix, Map<UUID, class_2960> target) {
        class_310 client = class_310.method_1551();
        client.execute(() -> {
            try {
                class_1011 image = class_1011.method_4309(new ByteArrayInputStream(pngBytes));
                class_1043 texture = new class_1043(image);
                // The id is profileinv:skins/ or profileinv:capes/ followed by the UUID with
                // dashes removed. Applying again for the same player reuses the id and registers
                // the new texture under it.
                class_2960 id = new class_2960("profileinv",
                        pathPrefix + playerId.toString().replace("-", ""));
                client.method_1531().method_4616(id, texture);
                target.put(playerId, id);
            } catch (IOException e) {
                // If the bytes fail to decode, the entry is dropped, so the player falls back to
                // their default look rather than keeping an old one.
                target.remove(playerId);
            }
        });
    }

    /** Removes a player's applied skin so they render with their default. */
    public static void clearSkin(UUID playerId) {
        class_310.method_1551().execute(() -> ACTIVE_SKINS.remove(playerId));
    }

    /** Removes a player's applied cape. */
    public static void clearCape(UUID playerId) {
        class_310.method_1551().execute(() -> ACTIVE_CAPES.remove(playerId));
    }

    /** Returns the applied skin identifier, or null for the player's default. */
    public static class_2960 getSkin(UUID playerId) {
        return ACTIVE_SKINS.get(playerId);
    }

    /** Returns the applied cape identifier, or null if none is worn. */
    public static class_2960 getCape(UUID playerId) {
        return ACTIVE_CAPES.get(playerId);
    }
}
