/*
 * Applies transition names to paired views: for each index below count, the from view gets the
 * from name and the to view gets the to name.
 */
package sg.cymeza.voicechat;

import android.view.View;

import java.util.ArrayList;
import java.util.WeakHashMap;
import androidx.core.view.ViewCompat;

public final class TransitionNameSetter implements Runnable {
    public final int count;
    public final ArrayList fromViews;
    public final ArrayList fromNames;
    public final ArrayList toViews;
    public final ArrayList toNames;

    public TransitionNameSetter(int count, ArrayList fromViews, ArrayList fromNames, ArrayList toViews, ArrayList toNames) {
        this.count = count;
        this.fromViews = fromViews;
        this.fromNames = fromNames;
        this.toViews = toViews;
        this.toNames = toNames;
    }

    @Override
    public final void run() {
        // All four lists need at least count entries; a shorter list throws
        // IndexOutOfBoundsException partway through, leaving earlier names already set.
        for (int i = 0; i < this.count; i++) {
            View view = (View) this.fromViews.get(i);
            String str = (String) this.fromNames.get(i);
            WeakHashMap<View, ViewAnimator> weakHashMap = ViewCompat.sTransitionNameMap;
            ViewCompat.IMPL.setTransitionName(view, str);
            ViewCompat.IMPL.setTransitionName((View) this.toViews.get(i), (String) this.toNames.get(i));
        }
    }
}
