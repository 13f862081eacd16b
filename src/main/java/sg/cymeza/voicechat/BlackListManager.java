package sg.cymeza.voicechat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** The user's blacklist: the blocked uids in memory and in the black_list_pref store. */
public final class BlackListManager {
    public static final int OP_ADD = 1;
    public static final int OP_REMOVE = 2;

    private static final String TAG = "BlackListModel";
    private static final String PREF_NAME = "black_list_pref";
    private static final String KEY_UIDS = "black_uids";

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final Handler handler = mainHandler;
    public static final Handler main = mainHandler;
    public static final Set<Integer> blackUids = new CopyOnWriteArraySet<>();

    private BlackListManager() {
    }

    /** Told when a pull of the blacklist ends. */
    public interface Callback {
        void onSuccess();

        void onError(int errorCode);
    }

    public interface BlackStateListener extends Callback {
    }

    /** Told how one add or remove ended; op is {@link #OP_ADD} or {@link #OP_REMOVE}. */
    public interface BlackListOpListener {
        void onSuccess(int op);

        void onFailure(int op, int reason);
    }

    private static SharedPreferences prefs() {
        Context context = AppContext2.getContext();
        return context == null ? null : context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isBlack(int uid) {
        return blackUids.contains(uid);
    }

    public static synchronized void loadBlackListFromPref() {
        SharedPreferences sp = prefs();
        if (sp == null) {
            return;
        }
        String saved = sp.getString(KEY_UIDS, "");
        blackUids.clear();
        if (TextUtils.isEmpty(saved)) {
            return;
        }
        for (String part : saved.split(",")) {
            try {
                blackUids.add(Integer.parseInt(part.trim()));
            } catch (NumberFormatException e) {
                AppLog.warn(TAG, "bad uid in black list: " + part);
            }
        }
    }

    private static synchronized boolean save() {
        SharedPreferences sp = prefs();
        if (sp == null) {
            return false;
        }
        StringBuilder sb = new StringBuilder();
        for (Integer uid : blackUids) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(uid);
        }
        return sp.edit().putString(KEY_UIDS, sb.toString()).commit();
    }

    public static synchronized void clearBlackList() {
        blackUids.clear();
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().clear().apply();
        }
    }

    public static void pullBlackList(BlackStateListener listener) {
        loadBlackListFromPref();
        AppLog.info(TAG, "pullMyBlackList size:" + blackUids.size());
        if (listener != null) {
            mainHandler.post(listener::onSuccess);
        }
    }

    public static void operateBlackList(int uid, int op, BlackListOpListener listener) {
        boolean ok;
        synchronized (BlackListManager.class) {
            if (op == OP_ADD) {
                blackUids.add(uid);
            } else {
                blackUids.remove(uid);
            }
            ok = save();
        }
        AppLog.info(TAG, "operateBlackList uid:" + (uid & 0xFFFFFFFFL) + " op:" + op + " saved:" + ok);
        if (listener == null) {
            return;
        }
        if (ok) {
            mainHandler.post(() -> listener.onSuccess(op));
        } else {
            mainHandler.post(() -> listener.onFailure(op, -1));
        }
    }
}
