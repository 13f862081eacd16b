package sg.cymeza.voicechat;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.lorlator.mobile.mediasdk.YYMedia;
import com.lorlator.mobile.util.PlayerRole;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base of the audio engines of a voice room: the media SDK instance they drive, the room state
 * they follow, and the worker handler and named task queue on which their media calls run.
 */
public abstract class AudioEngineImpl implements AudioEngine {
    public static final String TAG = "AudioEngine";

    public final Context context;
    public final RoomState sdkState;
    public final String logTag = TAG;
    public final String engineTag = TAG;
    /** Runs the media SDK callbacks' follow-up work off the SDK thread. */
    public final Handler handler;
    /** Runs named media tasks one after another. */
    public final NamedExecutor serviceExecutor = new NamedExecutor();
    public final NamedExecutor taskQueue = serviceExecutor;

    /** The media SDK instance; null until it is created and after it is released. */
    public volatile YYMedia yyMedia;
    /** Set when unmuting had to wait for the foreground service to start. */
    public volatile boolean pendingUnmute;
    /** The player role last applied, as an int from AppTypeMapper. */
    public volatile int role;

    protected AudioEngineImpl(Context context, RoomState sdkState) {
        this.context = context;
        this.sdkState = sdkState;
        HandlerThread thread = new HandlerThread("audio-engine");
        thread.start();
        this.handler = new Handler(thread.getLooper());
    }

    @Override
    public void setRole(int role) {
        this.role = role;
        YYLog.info(TAG, "setRole " + role);
        PlayerRole[] roles = PlayerRole.values();
        YYMedia media = yyMedia;
        if (media != null && role >= 0 && role < roles.length) {
            media.setPlayerRole(roles[role]);
        }
    }

    /** Reports a state change of the media session to this engine's status callback. */
    @Override
    public void notifyState(int state, int source) {
        YYLog.info(TAG, "notifyState state=" + state + " source=" + source);
        if (this instanceof AudioCallback) {
            ((AudioCallback) this).onStatus(state);
        }
    }

    /** A single worker thread that runs tasks in order and logs each task's name. */
    public static final class NamedExecutor {
        private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "audio-engine-tasks");
            t.setDaemon(true);
            return t;
        });

        public void execute(String name, Runnable task) {
            executor.execute(() -> {
                try {
                    task.run();
                } catch (RuntimeException e) {
                    YYLog.errorWithThrowable(TAG, "task " + name + " failed", e);
                }
            });
        }
    }
}
