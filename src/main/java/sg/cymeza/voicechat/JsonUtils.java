/*
 * Holds one shared Gson instance with default settings.
 */
package sg.cymeza.voicechat;

import com.google.gson.Gson;

public final class JsonUtils {
    public static final Gson GSON = new Gson();
}
