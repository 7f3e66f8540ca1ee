/*
 * Manages an aeexports folder in the game directory. It saves export files the server delivers,
 * lists local exports, and uploads one to the server over TransferNetworking.UPLOAD_IMPORT. Both
 * saving and uploading pass names through sanitizeFileName, which forces a .json suffix and limits
 * the rest of the name to letters, digits, '_', '.' and '-'. The public saving and uploading
 * methods return null on success and a message for the operator on failure. listLocal returns an
 * empty list when the folder can't be read.
 */
package com.tallalin.profileinv;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2540;

public class ClientExportManager {

    public static final Path EXPORTS_FOLDER = FabricLoader.getInstance().getGameDir().resolve("aeexports");

    public static void ensureFolder() {
        // Errors are ignored here; a later write or read reports its own failure.
        try { Files.createDirectories(EXPORTS_FOLDER); } catch (IOException ignored) {}
    }

    /** SERVER -> here: save a received export to the folder, replacing same-named files.
     *  @return null on success, or a message to show the operator on failure. */
    public static String saveDelivered(String fileName, byte[] bytes) {
        String safe = sanitizeFileName(fileName);
        if (safe == null) return "Server sent an invalid export file name.";
        try {
            ensureFolder();
            // Files.write replaces an existing file of the same name without asking.
            Files.write(EXPORTS_FOLDER.resolve(safe), bytes);
            return null;
        } catch (IOException e) {
            return "Couldn't save the export locally: " + e.getMessage();
        }
    }

    /** Read a local export file and send it to the server for import.
     *  @return null on success, or a message to show the operator on failure. */
    public static String uploadForImport(String fileName) {
        // ".json" is added before validation. Example: "kit" becomes "kit.json", while "kit.json"
        // stays as it is.
        String safe = fileName.endsWith(".json") ? fileName : fileName + ".json";
        // The sanitized value isn't needed, because safe already ends with ".json" and would come
        // back unchanged.
        if (sanitizeFileName(safe) == null) return "Invalid file name. Use letters, numbers, '_', '-', '.' only.";

        Path file = EXPORTS_FOLDER.resolve(safe);
        if (Files.notExists(file)) return "No export named '" + safe + "' in your aeexports folder.";

        byte[] bytes;
        try { bytes = Files.readAllBytes(file); } catch (IOException e) { return "Couldn't read that export: " + e.getMessage(); }
        if (bytes.length == 0) return "That export file is empty.";
        if (bytes.length > TransferNetworking.MAX_EXPORT_BYTES) return "That export file is too large (max 2 MB).";

        // The packet holds the file name first, then the bytes. Whoever handles UPLOAD_IMPORT must
        // read them in that order.
        class_2540 buf = PacketByteBufs.create();
        buf.method_10814(safe);
        buf.method_10813(bytes);
        ClientPlayNetworking.send(TransferNetworking.UPLOAD_IMPORT, buf);
        return null;
    }

    /** The export files currently saved in the aeexports folder. */
    public static List<String> listLocal() {
        ensureFolder();
        try (Stream<Path> s = Files.list(EXPORTS_FOLDER)) {
            // Sorting happens after mapping to bare file names, in String order, so uppercase
            // names come before lowercase ones.
            return s.filter(p -> p.toString().endsWith(".json"))
                    .map(p -> p.getFileName().toString())
                    .sorted()
                    .collect(Collectors.toList());
        } catch (IOException e) {
            return List.of();
        }
    }

    private static String sanitizeFileName(String name) {
        if (name == null || name.isEmpty()) return null;
        // The ".." check is needed because the pattern below allows '.', so it would not catch
        // ".." on its own.
        if (name.contains("/") || name.contains("\\") || name.contains("..")) return null;
        // Example: "a.b.json" has the stem "a.b", which passes the pattern and is returned
        // unchanged.
        String stem = name.endsWith(".json") ? name.substring(0, name.length() - ".json".length()) : name;
        if (!stem.matches("[A-Za-z0-9_.-]+")) return null;
        return name.endsWith(".json") ? name : name + ".json";
    }
}
