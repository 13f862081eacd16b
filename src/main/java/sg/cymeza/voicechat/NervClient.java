package sg.cymeza.voicechat;

import android.app.Application;
import android.util.Log;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import sg.cymeza.voicechat.titan.nerv.task.Task;

/**
 * Titan's Nerv file link (downloads, uploads, streamed reads). The transfers run in the native Nerv
 * engine; this side keeps the config, the common headers and the enabled switch, and without the
 * engine it opens no session and starts no task.
 */
public final class NervClient implements ServiceBridge {
    private static final String TAG = "NervClient";

    public final Application context;
    public final NervConfig2 config;
    public final ServiceContext host;
    public final HandlerExecutor4 executor;
    public volatile boolean foreground;
    public volatile boolean enabled = true;
    public final ConcurrentHashMap<Short, String> headers = new ConcurrentHashMap<>();

    public NervClient(Application context, NervConfig2 config, ServiceContext host, HandlerExecutor4 executor, boolean foreground) {
        this.context = context;
        this.config = config;
        this.host = host;
        this.executor = executor;
        this.foreground = foreground;
    }

    @Override
    public Object getState() {
        return enabled;
    }

    @Override
    public NervInputStream createSession(String uri, HashMap<Integer, String> requestHeaders) {
        Log.w(TAG, "createSession without nerv engine: " + uri);
        return null;
    }

    @Override
    public Task submitTask(DownloadRequest3 request) {
        Log.w(TAG, "submitTask without nerv engine");
        return null;
    }

    @Override
    public ClientSingleton getConfig() {
        return null;
    }

    @Override
    public void updateHeaders(HashMap<Short, String> newHeaders) {
        if (newHeaders != null) {
            headers.putAll(newHeaders);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
