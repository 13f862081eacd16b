/*
 * Base for callbacks typed by an IProtocol class: it keeps string extras under short keys and
 * creates instances of that class by reflection. getResClzName and getResUri read from an existing
 * instance, creating one and parking it in mNewInstance if none exists. getNewInstance hands a
 * parked object out once, moves it to mOldInstance and builds fresh ones afterwards.
 */
package sg.cymeza.voicechat.protox.api;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.MiscCallbacks;
import sg.cymeza.voicechat.svcapi.IProtocol;

public abstract class YYCallback<E extends IProtocol> extends GenericCallback<E> {
    public static final short KEY_DYNAMIC_RESEND = 0;
    public static final short KEY_ENSURE_FLAGS = 10;
    public static final short KEY_IPC_REQ_HIS = 8;
    public static final short KEY_IPC_REQ_IN_MS = 4;
    public static final short KEY_IPC_REQ_OUT_MS = 5;
    public static final short KEY_IPC_RES_HIS = 9;
    public static final short KEY_IPC_RES_IN_MS = 6;
    public static final short KEY_IPC_RES_OUT_MS = 7;
    public static final short KEY_RCV_CHAN = 3;
    public static final short KEY_RETRY_FLAGS = 11;
    public static final short KEY_SEND_HIS = 2;
    public static final short KEY_TIME_CONNECT = 1;
    private static final String TAG = "YYCallback";
    /**
     * getExtras returns this same map, so callers and putExtras both change it directly.
     */
    private HashMap<Short, String> extraMap = new HashMap<>();
    /**
     * Instance made in advance by getResClzName or getResUri and not yet handed out.
     */
    protected E mNewInstance;
    /**
     * Last instance handed out by getNewInstance; serves as the fallback for the class name and
     * uri.
     */
    protected E mOldInstance;
    /**
     * Stays null if the lookup fails, so the lookup is retried on every createNewInstance call.
     */
    private Class mResClass;

    /**
     * An existing value gets '|' appended before being joined with value; with no existing value,
     * value is joined to an empty prefix.
     */
    public void appendExtra(short key, String value) {
        String existing = this.extraMap.get(Short.valueOf(key));
        String joinStrings = MiscCallbacks.joinStrings(existing == null ? "" : existing.concat("|"), value);
        this.extraMap.put(Short.valueOf(key), joinStrings);
    }

    /**
     * Needs an accessible no-argument constructor; exceptions thrown by the constructor itself are
     * not caught and reach the caller.
     */
    public E createNewInstance() {
        if (this.mResClass == null) {
            this.mResClass = GenericCallback.getTargetActualTypeArgument(getClass());
        }
        Class cls = this.mResClass;
        if (cls != null) {
            try {
                return (E) cls.newInstance();
            } catch (IllegalAccessException unused) {
                LogFacade.error(TAG, "IProtocol.newInstance illegal access " + getClass().getSimpleName());
            } catch (InstantiationException unused2) {
                LogFacade.error(TAG, "IProtocol.newInstance instantiation fail " + getClass().getSimpleName());
            }
        }
        return null;
    }

    public String getExtra(short key) {
        return this.extraMap.get(Short.valueOf(key));
    }

    public HashMap<Short, String> getExtras() {
        return this.extraMap;
    }

    /**
     * Keys become decimal strings, so KEY_RCV_CHAN maps to "3"; an empty map yields {}.
     */
    public String getExtrasJson() {
        JSONObject jSONObject = new JSONObject();
        for (Map.Entry<Short, String> entry : this.extraMap.entrySet()) {
            try {
                jSONObject.put(String.valueOf(entry.getKey()), entry.getValue());
            } catch (JSONException e) {
                LogFacade.error(TAG, "getExtrasJson error", e);
            }
        }
        return jSONObject.toString();
    }

    /**
     * For example, if getResUri ran first and parked instance A, this returns A and records it as
     * old; the next call creates a new B.
     */
    public final E getNewInstance() {
        E e = this.mNewInstance;
        if (e != null) {
            this.mOldInstance = e;
            this.mNewInstance = null;
            return e;
        }
        E createNewInstance = createNewInstance();
        this.mOldInstance = createNewInstance;
        return createNewInstance;
    }

    public final String getResClzName() {
        if (this.mNewInstance != null) {
            return this.mNewInstance.getClass().getCanonicalName();
        }
        if (this.mOldInstance != null) {
            return this.mOldInstance.getClass().getCanonicalName();
        }
        // Parked rather than discarded, so the next getNewInstance reuses it instead of creating
        // another.
        this.mNewInstance = createNewInstance();
        if (this.mNewInstance != null) {
            return this.mNewInstance.getClass().getCanonicalName();
        }
        LogFacade.error(TAG, "ProtocolBaseCallback getResClzName failed");
        return null;
    }

    public final int getResUri() {
        if (this.mNewInstance != null) {
            return this.mNewInstance.uri();
        }
        if (this.mOldInstance != null) {
            return this.mOldInstance.uri();
        }
        this.mNewInstance = createNewInstance();
        if (this.mNewInstance != null) {
            return this.mNewInstance.uri();
        }
        LogFacade.error(TAG, "RequestCallback getResUri failed");
        return -1;
    }

    /**
     * Replaces any value under the key, unlike appendExtra, which keeps the old value.
     */
    public void putExtra(short s, String str) {
        this.extraMap.put(Short.valueOf(s), str);
    }

    /**
     * Entries from hashMap overwrite existing values with the same key.
     */
    public void putExtras(HashMap<Short, String> hashMap) {
        this.extraMap.putAll(hashMap);
    }
}
