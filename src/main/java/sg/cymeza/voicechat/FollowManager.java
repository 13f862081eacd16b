package sg.cymeza.voicechat;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

/**
 * Follows and unfollows users through the relation service. Results come back on the main thread;
 * a batch succeeds only if every uid in it does.
 */
public final class FollowManager {
    /** Error code reported when the server refused (or did not answer) a follow change. */
    public static final int ERROR_FAILED = -1;

    private FollowManager() {
    }

    /** Outcome of a follow or unfollow started by toggleFollow/addFollow. */
    public interface ActionListener {
        void onSuccess();

        void onFailure(int errorCode);

        default void onError(int errorCode) {
            onFailure(errorCode);
        }
    }

    /** Outcome of deleteFollow. */
    public interface ResultCallback {
        void onSuccess();

        void onError(int errorCode);
    }

    /** Unfollows when relation says the user is followed (0 each other, 1 following), else follows. */
    public static void toggleFollow(Activity activity, int relation, AddFollowParam addParam, DelFollowParam delParam, ActionListener listener) {
        if (relation == 0 || relation == 1) {
            run(delParam.uids, false, ok -> notify(listener, ok));
        } else {
            addFollow(addParam, listener);
        }
    }

    public static void addFollow(AddFollowParam param, ActionListener listener) {
        run(param.uids, true, ok -> notify(listener, ok));
    }

    public static void deleteFollow(Activity activity, DelFollowParam param, ResultCallback callback) {
        run(param.uids, false, ok -> {
            if (callback == null) {
                return;
            }
            if (ok) {
                callback.onSuccess();
            } else {
                callback.onError(ERROR_FAILED);
            }
        });
    }

    private interface Done {
        void onDone(boolean ok);
    }

    private static void notify(ActionListener listener, boolean ok) {
        if (listener == null) {
            return;
        }
        if (ok) {
            listener.onSuccess();
        } else {
            listener.onFailure(ERROR_FAILED);
        }
    }

    private static void run(List<Integer> uids, boolean follow, Done done) {
        if (uids.isEmpty()) {
            MainThreadRunner.runOnMainThread(() -> {
                done.onDone(false);
                return Unit.INSTANCE;
            });
            return;
        }
        AtomicInteger pending = new AtomicInteger(uids.size());
        boolean[] allOk = {true};
        for (int uid : uids) {
            kotlin.jvm.functions.Function1<Boolean, Unit> onDone = ok -> {
                if (!ok) {
                    allOk[0] = false;
                }
                if (pending.decrementAndGet() == 0) {
                    MainThreadRunner.runOnMainThread(() -> {
                        done.onDone(allOk[0]);
                        return Unit.INSTANCE;
                    });
                }
                return Unit.INSTANCE;
            };
            if (follow) {
                RelationFollowHelper.INSTANCE.follow(CoroutineScopes.primaryScope, uid, onDone);
            } else {
                RelationFollowHelper.INSTANCE.unfollow(CoroutineScopes.primaryScope, uid, onDone);
            }
        }
    }
}
