/*
 * Base for protocol callbacks, holding a map of tagged string extras and building empty response
 * objects of the callback's type. createNewInstance resolves the direct superclass's first type
 * argument by reflection, caches that class and instantiates it. getNewInstance hands out a
 * pre-built instance once, otherwise a fresh one, and remembers the last one handed out.
 * getResClzName and getResUri inspect the pending or last instance and build one only when neither
 * exists.
 */
package sg.cymeza.voicechat.svcapi;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.MiscCallbacks;

public abstract class ProtocolBaseCallback<E extends IProtocol> {


    private static final String TAG = "ProttocolBaseCallback";
    /**
     * Keyed by the KEY_ constants; getExtrasJson turns the keys into decimal strings.
     */
    private HashMap<Short, String> extraMap;
    // 链路超时
    public static final short KEY_TIME_CONNECT = 1;
    // IPC发送历史
    public static final short KEY_SEND_HIS = 2;
    // IPC接收通道
    public static final short KEY_RCV_CHAN = 3;
    // IPC请求入关键跳点
    public static final short KEY_IPC_REQ_IN_MS = 4;

    // IPC请求出关键跳点
    public static final short KEY_IPC_REQ_OUT_MS = 5;
    // IPC响应入关键跳点

    public static final short KEY_IPC_RES_IN_MS = 6;
    // IPC响应出关键跳点

    public static final short KEY_IPC_RES_OUT_MS = 7;
    // IPC请求历史

    public static final short KEY_IPC_REQ_HIS = 8;
    // IPC响应历史

    public static final short KEY_IPC_RES_HIS = 9;
    // 协议发送的保底策略
    public static final short KEY_ENSURE_FLAGS = 10;
    // 协议发送的重试策略
    public static final short KEY_RETRY_FLAGS = 11;

    public static final short KEY_DYNAMIC_RESEND = 0;

    /**
     * Instance built ahead of time by getResClzName or getResUri and consumed by the next
     * getNewInstance.
     */
    private E mNewInstance;

    /**
     * The last instance handed out, used to answer type and URI queries without building another.
     */
    private E mOldInstance;

    /**
     * 缓存根据超类泛型参数解析出的响应类.
     */
    private Class mResClass;

    public ProtocolBaseCallback() {
        extraMap = new HashMap<>();
    }

    public void appendExtra(short key, String value) {
        String old = extraMap.get(key);
        // Any previous value gets a "|" suffix before being joined with the new one; with no
        // previous value, the first argument is an empty string.
        String newValue = MiscCallbacks.joinStrings(old == null ? "" : old.concat("|"), value);
        extraMap.put(key, newValue);
    }

    public void putExtra(short key, String value) {
        extraMap.put(key, value);
    }

    public void putExtras(HashMap<Short, String> extras) {
        extraMap.putAll(extras);
    }

    public String getExtra(short key) {
        return extraMap.get(key);
    }

    /**
     * Returns the live map, so changes the caller makes show up in this callback.
     */
    public HashMap<Short, String> getExtras() {
        return extraMap;
    }

    public String getExtrasJson() {
        JSONObject jsonObject = new JSONObject();
        // Keys become decimal strings, so KEY_RETRY_FLAGS becomes "11"; a failed put is logged and
        // that entry is skipped.
        for (Map.Entry<Short, String> entry : extraMap.entrySet()) {
            try {
                jsonObject.put(String.valueOf(entry.getKey()), entry.getValue());
            } catch (JSONException e) {
                LogFacade.error(TAG, "getExtrasJson error", e);
            }
        }
        return jsonObject.toString();
    }

    public final E getNewInstance() {
        // A pending instance is returned once and then cleared; after that, each call builds a
        // fresh instance.
        E instance = mNewInstance;
        if (instance != null) {
            mOldInstance = instance;
            mNewInstance = null;
            return instance;
        }

        mOldInstance = createNewInstance();
        return mOldInstance;
    }

    public final String getResClzName() {
        if (mNewInstance != null) {
            return mNewInstance.getClass().getCanonicalName();
        }

        if (mOldInstance != null) {
            return mOldInstance.getClass().getCanonicalName();
        }

        // Building here leaves the instance pending, so the next getNewInstance reuses it instead
        // of creating another.
        mNewInstance = createNewInstance();
        if (mNewInstance != null) {
            return mNewInstance.getClass().getCanonicalName();
        }

        LogFacade.error(TAG, "ProtocolBaseCallback getResClzName failed");

        return null;
    }

    public final int getResUri() {
        if (mNewInstance != null) {
            return mNewInstance.uri();
        }

        if (mOldInstance != null) {
            return mOldInstance.uri();
        }

        mNewInstance = createNewInstance();
        if (mNewInstance != null) {
            return mNewInstance.uri();
        }

        LogFacade.error(TAG, "ProtocolBaseCallback getResUri failed");

        return -1;
    }

    /**
     * 解析给定类的超类的第一个泛型参数对应的类，解析失败返回null.
     */
    public static Class getTargetActualTypeArgument(Class pbcClz) {
        Class clz = null;
        // Only the direct superclass is inspected: class Foo extends RequestCallback<Res> gives
        // Res, but a further subclass of Foo sees a non-parameterized superclass and gets null.
        Type type = pbcClz.getGenericSuperclass();
        if (type == null) {
            return null;
        }
        if (type instanceof ParameterizedType) {
            ParameterizedType pt = (ParameterizedType) type;
            // A class argument prints as "class a.b.Res", so the second token is the name; a type
            // variable such as E gives a single token and yields null.
            String classStr = pt.getActualTypeArguments()[0].toString();
            String[] classStrs = classStr.split(" ");
            if (classStrs.length < 2) {
                return null;
            }
            try {
                clz = Class.forName(classStrs[1]);
            } catch (ClassNotFoundException e) {
                LogFacade.error(TAG, "getTargetActualTypeArgument failed ", e);
            }
        }
        return clz;
    }

    public E createNewInstance() {
        // The resolved class is cached on first use; a failed resolution stays null and is retried
        // on each call.
        if (mResClass == null) {
            mResClass = getTargetActualTypeArgument(getClass());
        }

        if (mResClass != null) {
            try {
                return (E) mResClass.newInstance();
            } catch (IllegalAccessException e) {
                LogFacade.error(TAG, "IProtocol.newInstance illegal access " + getClass().getSimpleName());
            } catch (InstantiationException e) {
                LogFacade.error(TAG, "IProtocol.newInstance instantiation fail " + getClass().getSimpleName());
            }
        }

        return null;
    }
}
