/*
 * Wraps a JSONObject that is never null, either parsed from text or given directly; equality and
 * hashing are both based on that object.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonExtra {
    public final JSONObject json;

    public JsonExtra(JSONObject json) {
        // A null argument is replaced by an empty object, so json can be read without a null
        // check.
        if (json == null) {
            json = new JSONObject();
        }
        this.json = json;
    }

    public static JsonExtra parse(String str) {
        // Null, empty or unparseable text yields an empty object, and a parse failure is also
        // logged.
        if (!TextUtils.isEmpty(str)) {
            try {
                return new JsonExtra(new JSONObject(str));
            } catch (JSONException e) {
                YYLog.errorWithThrowable("imsdk-message", "Extra19#parseJsonText error.", e);
            }
        }
        return new JsonExtra(new JSONObject());
    }

    public final boolean equals(Object obj) {
        boolean z = true;
        if (this == obj) {
            return true;
        }
        if (obj == null || JsonExtra.class != obj.getClass()) {
            z = false;
        } else if (!this.json.equals(((JsonExtra) obj).json)) {
            z = false;
        }
        return z;
    }

    public final int hashCode() {
        return Objects.hash(new Object[]{this.json});
    }
}
