package sg.cymeza.voicechat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import kotlin.Unit;
import kotlin.jvm.JvmClassMappingKt;

import sg.dalvadex.live.protocol.setting.blacklist.PCS_AppBlackListOperateReq;
import sg.dalvadex.live.protocol.setting.blacklist.PCS_AppBlackListOperateRes;
import sg.dalvadex.live.protocol.setting.blacklist.PCS_GetAppBlackListReq;
import sg.dalvadex.live.protocol.setting.blacklist.PCS_GetAppBlackListRes;
import sg.evreria.proto.lite.ProtoException;

/** The user's blacklist, as the server holds it: the blocked uids in memory and in the black_list_pref store. */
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

    /**
     * Asks the server for the user's blacklist (PCS_GetAppBlackListReq); its answer replaces the
     * uids held here and in the store. Without an answer the stored list stays and the listener
     * hears the error.
     */
    public static void pullBlackList(BlackStateListener listener) {
        loadBlackListFromPref();
        PCS_GetAppBlackListReq req = new PCS_GetAppBlackListReq();
        req.setUid(UserInfoHelper.SafeUserInfo.getUidOrZero());
        req.setDefaultAppId();
        req.setMaxPageSize();
        ProtoRequest.Builder<PCS_GetAppBlackListReq, PCS_GetAppBlackListRes> builder = new ProtoRequest.Builder<>(
                JvmClassMappingKt.getKotlinClass(PCS_GetAppBlackListReq.class), JvmClassMappingKt.getKotlinClass(PCS_GetAppBlackListRes.class));
        builder.setReq(req);
        builder.setSuccessCallback(res -> {
            synchronized (BlackListManager.class) {
                blackUids.clear();
                blackUids.addAll(res.getResult());
                save();
            }
            AppLog.info(TAG, "pullMyBlackList size:" + blackUids.size());
            if (listener != null) {
                mainHandler.post(listener::onSuccess);
            }
            return Unit.INSTANCE;
        });
        builder.setErrorCallback(e -> {
            AppLog.warn(TAG, "pullMyBlackList failed: " + e);
            if (listener != null) {
                int code = e instanceof ProtoException ? ((ProtoException) e).getCode() : 13;
                mainHandler.post(() -> listener.onError(code));
            }
            return Unit.INSTANCE;
        });
        builder.build().doCall();
    }

    /**
     * Adds the uid to the user's blacklist or removes it (PCS_AppBlackListOperateReq); once the
     * server takes it (resCode 0) the uids held here and in the store follow, and the listener
     * hears the outcome.
     */
    public static void operateBlackList(int uid, int op, BlackListOpListener listener) {
        PCS_AppBlackListOperateReq req = new PCS_AppBlackListOperateReq();
        req.myUid = UserInfoHelper.SafeUserInfo.getUidOrZero();
        req.appId = 126;
        req.opType = (byte) op;
        req.peerUids.add(uid);
        ProtoRequest.Builder<PCS_AppBlackListOperateReq, PCS_AppBlackListOperateRes> builder = new ProtoRequest.Builder<>(
                JvmClassMappingKt.getKotlinClass(PCS_AppBlackListOperateReq.class), JvmClassMappingKt.getKotlinClass(PCS_AppBlackListOperateRes.class));
        builder.setReq(req);
        builder.setSuccessCallback(res -> {
            boolean ok = res.resCode == 0;
            if (ok) {
                synchronized (BlackListManager.class) {
                    if (op == OP_ADD) {
                        blackUids.add(uid);
                    } else {
                        blackUids.remove(uid);
                    }
                    save();
                }
            }
            AppLog.info(TAG, "operateBlackList uid:" + (uid & 0xFFFFFFFFL) + " op:" + op + " resCode:" + res.resCode);
            if (listener != null) {
                mainHandler.post(() -> {
                    if (ok) {
                        listener.onSuccess(op);
                    } else {
                        listener.onFailure(op, res.resCode);
                    }
                });
            }
            return Unit.INSTANCE;
        });
        builder.setErrorCallback(e -> {
            AppLog.warn(TAG, "operateBlackList uid:" + (uid & 0xFFFFFFFFL) + " failed: " + e);
            if (listener != null) {
                int code = e instanceof ProtoException ? ((ProtoException) e).getCode() : 13;
                mainHandler.post(() -> listener.onFailure(op, code));
            }
            return Unit.INSTANCE;
        });
        builder.build().doCall();
    }
}
