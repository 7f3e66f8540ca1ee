/*
 * Lets a player chat as one of their profiles by ending a line with a space, a dash and one letter
 * or digit. The chat hook matches that suffix and finds a profile key in
 * ProfileManager.peekProfiles starting with that character, ignoring case. It then sends "<name>
 * body" through the server's method_43514 and suppresses the original message. The name is the
 * profile's Nick when set, otherwise the profile key itself. Lines without the suffix, or whose
 * character matches no profile, pass through unchanged.
 */
package com.tallalin.profileinv;

import eu.pb4.placeholders.api.ParserContext;
import eu.pb4.placeholders.api.parsers.TextParserV1;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class ChatAsProfile {
    /**
     * Example: "hello there -A" gives body "hello there" and letter "A". A bare "-A" fails because
     * group 1 needs at least one non-space character. "hi -ab" fails because only one character
     * may follow the dash.
     */
    private static final Pattern TAG = Pattern.compile("^(.*\\S)\\s+-([A-Za-z0-9])$");

    public static void register() {
        ServerMessageEvents.ALLOW_CHAT_MESSAGE.register((message, sender, params) -> {
            String raw = message.method_46291().getString();
            Matcher m = TAG.matcher(raw);
            if (!m.matches()) return true;                       // normal chat untouched

            String body = m.group(1);
            // Lowercasing here and in findProfileByLetter makes "-A" and "-a" pick the same
            // profile.
            char letter = Character.toLowerCase(m.group(2).charAt(0));
            String profileName = findProfileByLetter(sender, letter);
            if (profileName == null) return true;                // no such letter: let normal chat through

            // The key came from this same compound in findProfileByLetter, so the lookup finds an
            // existing entry.
            class_2487 profile = ProfileManager.peekProfiles(sender).method_10562(profileName);
            String nick = profile.method_10558("Nick");
            class_2561 name = nick.isEmpty() ? class_2561.method_43470(profileName) : parseNick(nick);

            class_2561 out = class_2561.method_43473()
                    .method_10852(class_2561.method_43470("<"))
                    .method_10852(name)
                    .method_10852(class_2561.method_43470("> "))
                    .method_10852(class_2561.method_43470(body));
            sender.method_5682().method_3760().method_43514(out, false);
            return false;                                        // consumed: don't broadcast the raw line
        });
    }

    private static String findProfileByLetter(class_3222 player, char letter) {
        class_2487 profiles = ProfileManager.peekProfiles(player);
        // Keys are tested in method_10541's iteration order. When two profile names share a first
        // letter, the first one met wins, and empty keys are skipped.
        for (String key : profiles.method_10541()) {
            if (!key.isEmpty() && Character.toLowerCase(key.charAt(0)) == letter) return key;
        }
        return null;
    }

    /** Parse the nick with placeholder-api, but ONLY when that mod is loaded.
     *  The nested class keeps its classes from loading before the check. */
    private static class_2561 parseNick(String nick) {
        if (FabricLoader.getInstance().isModLoaded("placeholder-api")) {
            return PlaceholderBridge.parse(nick);
        }
        // Without placeholder-api the nick is shown as literal text, including any markup it
        // contains.
        return class_2561.method_43470(nick);
    }

    private static class PlaceholderBridge {
        static class_2561 parse(String nick) {
            return TextParserV1.DEFAULT.parseText(nick, ParserContext.of());
        }
    }
}
