/*
 * Contract for a chat panel host: it builds its header, item views and item controller from a
 * Context, sets the title, and shows a dialog that reports back a String.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface ChatPanelHost {
    View createHeaderView(Context context);

    ItemViewActions createController(Context context);

    View createItemView(Context context, String name, int index, LifecycleProvider lifecycleProvider);

    void setTitle(String title);

    void showDialog(FragmentManager fragmentManager, Function1<? super String, Unit> function1);
}
