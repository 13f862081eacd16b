/*
 * Base for hosts that tie a FragmentActivity to a handler and a fragment stack manager, leaving
 * inflation, feature checks, refresh, state dumps and activity lookup to subclasses.
 */
package sg.cymeza.voicechat;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;

import java.io.PrintWriter;

public abstract class BaseActivityHost<E> extends ViewProvider {

    public final Activity activity;
    public final Context context;
    public final FragmentStackManager lifecycleHelper = new FragmentStackManager();
    public final Handler handler;

    public BaseActivityHost(androidx.fragment.app.FragmentActivity c) {
        // new Handler() binds to the constructing thread's Looper, so the host must be created on
        // a thread that has one.
        this.handler = new Handler();
        this.activity = c;
        Preconditions2.checkNotNull(c, "context == null");
        this.context = c;
    }

    public abstract LayoutInflater getInflater();

    public abstract boolean hasFeature(String str);

    public abstract void refresh();

    public abstract void dumpState(PrintWriter paramPrintWriter, String[] paramArrayOfString);

    public abstract androidx.fragment.app.FragmentActivity getFragmentActivity();
}
