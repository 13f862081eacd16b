/*
 * Contract for a fragment-based component that a host attaches to and detaches from a Context,
 * starts with Parcelable data, resets, polls for status, and asks to show a fragment in a parent
 * view, with a boolean reply through a callback.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface FragmentBridge {
    void attachContext(Context context);

    void detachContext(Context context);

    void reset();

    void start(Context context, Object ctxObj,
               List<? extends Parcelable> list);

    int getStatus();

    public void showFragment(Fragment fragment, int id,
                             ViewGroup parent, Function1<? super Boolean, Unit> callback);
}
