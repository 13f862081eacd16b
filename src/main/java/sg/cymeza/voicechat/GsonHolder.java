/*
 * One shared Gson instance, reused instead of creating a new one per call.
 */
package sg.cymeza.voicechat;

import com.google.gson.Gson;

public final class GsonHolder {
    public static final Gson GSON = new Gson();
}
