/*
 * Client entry point. It registers the grave loot screen, prepares the aeskins and exports
 * folders, loads synced config, and installs the receivers for the server-to-client packets of the
 * skin, export and config features. Receivers that touch files or chat read their buffer fields
 * first and then do the work in client.execute. Apply and clear packets go straight to
 * ClientSkinManager, which schedules its own client-thread work. Manager errors come back as
 * strings and are shown in red chat only while a player exists.
 */
package com.tallalin.profileinv.skin;

import com.tallalin.profileinv.ClientConfigSync;
import com.tallalin.profileinv.ClientExportManager;
import com.tallalin.profileinv.TransferNetworking;
import com.tallalin.profileinv.grave.GraveLootScreen;
import com.tallalin.profileinv.grave.GraveScreens;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_3929;

public class SkinClientInit implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // Links the grave loot handler type to GraveLootScreen, so a matching screen opened by the
        // server shows that screen here.
        class_3929.method_17542(GraveScreens.GRAVE_LOOT_HANDLER, GraveLootScreen::new);

        try {
            // A failure is ignored; a later upload then reports the file as not found, because
            // Files.exists fails.
            Files.createDirectories(ClientSkinManager.SKIN_FOLDER);
        } catch (IOException ignored) {}

        // Make sure the exports folder exists.
        ClientExportManager.ensureFolder();

        ClientConfigSync.load();

        // Import: upload a chosen export file to the server
        ClientPlayNetworking.registerGlobalReceiver(TransferNetworking.REQUEST_IMPORT,
                (client, handler, buf, responseSender) -> {
                    // Read before client.execute, so the task captures a plain string rather than
                    // the buffer.
                    String fileName = buf.method_19772();
                    client.execute(() -> {
                        String error = ClientExportManager.uploadForImport(fileName);
                        // With no player there is no chat to write to, so the error is dropped.
                        if (error != null && client.field_1724 != null) {
                            client.field_1724.method_7353(class_2561.method_43470("[Alter Ego] " + error)
                                    .method_27692(class_124.field_1061), false);
                        }
                    });
                });

        // Print local export names into chat
        ClientPlayNetworking.registerGlobalReceiver(TransferNetworking.REQUEST_LIST_EXPORTS,
                (client, handler, buf, responseSender) -> client.execute(() -> {
                    if (client.field_1724 == null) return;
                    List<String> names = ClientExportManager.listLocal();
                    if (names.isEmpty()) {
                        client.field_1724.method_7353(class_2561.method_43470("No exports yet. Make one with /inv <name> export.")
                                .method_27692(class_124.field_1080), false);
                    } else {
                        client.field_1724.method_7353(class_2561.method_43470("Exports: " + String.join(", ", names))
                                .method_27692(class_124.field_1068), false);
                    }
                }));

        // Export: the server sends the file, the client saves it to aeexports/
        ClientPlayNetworking.registerGlobalReceiver(TransferNetworking.DELIVER_EXPORT,
                (client, handler, buf, responseSender) -> {
                    String fileName = buf.method_19772();
                    byte[] bytes = buf.method_10795();
                    client.execute(() -> {
                        // The save runs even with no player present; only the chat confirmation
                        // depends on one.
                        String error = ClientExportManager.saveDelivered(fileName, bytes);
                        if (client.field_1724 == null) return;
                        if (error != null) {
                            client.field_1724.method_7353(class_2561.method_43470("[Alter Ego] " + error)
                                    .method_27692(class_124.field_1061), false);
                        } else {
                            client.field_1724.method_7353(class_2561.method_43470("[Alter Ego] Exported to aeexports/" + fileName)
                                    .method_27692(class_124.field_1060), false);
                        }
                    });
                });

        // The server sends a config file for the client to store.
        ClientPlayNetworking.registerGlobalReceiver(TransferNetworking.CONFIG_FILE,
                (client, handler, buf, responseSender) -> {
                    String relPath = buf.method_19772();
                    byte[] bytes = buf.method_10795();
                    // Both fields are read first, then ClientConfigSync stores the file on the
                    // client thread.
                    client.execute(() -> ClientConfigSync.receiveFile(relPath, bytes));
                });

        // The server tells this client to upload a local PNG for a profile.
        ClientPlayNetworking.registerGlobalReceiver(SkinNetworking.REQUEST_UPLOAD,
                (client, handler, buf, responseSender) -> {
                    // Two strings in order: the target profile, then a file name inside aeskins.
                    String profileName = buf.method_19772();
                    String fileName = buf.method_19772();
                    client.execute(() -> {
                        // On success this sends UPLOAD_SKIN to the server, which stores the bytes
                        // and may broadcast APPLY_SKIN back to every client.
                        String error = ClientSkinManager.uploadSkin(profileName, fileName);
                        if (error != null && client.field_1724 != null) {
                            client.field_1724.method_7353(class_2561.method_43470("[Alter Ego] " + error)
                                    .method_27692(class_124.field_1061), false);
                        }
                    });
                });

        // Same, for capes.
        ClientPlayNetworking.registerGlobalReceiver(SkinNetworking.REQUEST_CAPE_UPLOAD,
                (client, handler, buf, responseSender) -> {
                    String profileName = buf.method_19772();
                    String fileName = buf.method_19772();
                    client.execute(() -> {
                        String error = ClientSkinManager.uploadCape(profileName, fileName);
                        if (error != null && client.field_1724 != null) {
                            client.field_1724.method_7353(class_2561.method_43470("[Alter Ego] " + error)
                                    .method_27692(class_124.field_1061), false);
                        }
                    });
                });

        // Triggered by an upload to the active profile, a profile switch or a join sync.
        ClientPlayNetworking.registerGlobalReceiver(SkinNetworking.APPLY_SKIN,
                (client, handler, buf, responseSender) -> {
                    UUID playerId = buf.method_10790();
                    byte[] bytes = buf.method_10795();
                    // ClientSkinManager registers the texture on the client thread.
                    ClientSkinManager.applySkin(playerId, bytes);
                });

        ClientPlayNetworking.registerGlobalReceiver(SkinNetworking.CLEAR_SKIN,
                (client, handler, buf, responseSender) -> {
                    UUID playerId = buf.method_10790();
                    // Only the UUID is sent; after clearing, getSkin returns null and the default
                    // skin is used.
                    ClientSkinManager.clearSkin(playerId);
                });

        ClientPlayNetworking.registerGlobalReceiver(SkinNetworking.APPLY_CAPE,
                (client, handler, buf, responseSender) -> {
                    UUID playerId = buf.method_10790();
                    byte[] bytes = buf.method_10795();
                    // Works like APPLY_SKIN but registers the texture under the capes/ path and
                    // the cape map.
                    ClientSkinManager.applyCape(playerId, bytes);
                });

        ClientPlayNetworking.registerGlobalReceiver(SkinNetworking.CLEAR_CAPE,
                (client, handler, buf, responseSender) -> {
                    UUID playerId = buf.method_10790();
                    ClientSkinManager.clearCape(playerId);
                });
    }
}
