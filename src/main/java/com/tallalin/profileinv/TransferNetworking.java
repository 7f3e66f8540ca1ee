package com.tallalin.profileinv;

import net.minecraft.class_2960;

// Identifiers for the networked export/import flow, plus size caps.
//
// The server can't write to the *client's* config folder, and a client command
// can't see the server's exports/ — so transferring a profile across machines goes
// over the wire. This class only holds identifiers and sanity caps.
public class TransferNetworking {

    /**
     * Both sides must use these exact ids; a peer that uses a different one won't take part in the
     * flow.
     */
    public static final class_2960 REQUEST_EXPORT = new class_2960("profileinv", "request_export");
    public static final class_2960 DELIVER_EXPORT = new class_2960("profileinv", "deliver_export");
    public static final class_2960 REQUEST_IMPORT = new class_2960("profileinv", "request_import");
    public static final class_2960 UPLOAD_IMPORT  = new class_2960("profileinv", "upload_import");
    public static final class_2960 REQUEST_LIST_EXPORTS = new class_2960("profileinv", "request_list_exports");

    /**
     * Config transfer is separate from the profile flow and has its own, larger cap.
     */
    public static final class_2960 CONFIG_FILE = new class_2960("profileinv", "config_file");

    // Caps a transferred export blob, so a malicious payload can't exhaust memory.
    public static final int MAX_EXPORT_BYTES = 2 * 1024 * 1024;
    // Caps a transferred config file.
    public static final int MAX_CONFIG_BYTES = 4 * 1024 * 1024;
}
