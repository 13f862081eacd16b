package sg.cymeza.voicechat;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/** Reads a stored raw push back into its data class. */
public final class PushStructFactory {
    private static final Gson gson = new Gson();

    private PushStructFactory() {
    }

    /** Null when the raw text is empty or is not JSON of that type. */
    public static <T> T generatePushRecordData(Class<T> type, String raw) {
        if (TextUtils.isEmpty(raw)) {
            return null;
        }
        try {
            return gson.fromJson(raw, type);
        } catch (JsonParseException | IllegalStateException e) {
            AppLog.info("PushStructFactory", "generatePushRecordData error " + e);
            return null;
        }
    }
}
