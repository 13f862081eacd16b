/*
 * Fragment lifecycle callback that records a page event through AppStateTracker.logPageEvent when
 * a fragment is created, resumed or destroyed. Each event uses the fragment's simple class name.
 * Its detail is a one-letter code, c, r or d, followed by the fragment's tag, which prints as null
 * for an untagged fragment.
 */
package sg.cymeza.voicechat;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public final class FragmentLifecycleLogger extends FragmentManager.FragmentLifecycleCallbacks {
    public final AppStateTracker helper;

    public FragmentLifecycleLogger(AppStateTracker helper) {
        this.helper = helper;
    }

    @Override
    public final void onFragmentCreated(FragmentManager fm, Fragment fragment, android.os.Bundle savedInstanceState) {
        String name = fragment.getClass().getSimpleName();
        AppStateTracker.logPageEvent(this.helper, name, "c : " + fragment.getTag());
    }

    @Override
    public final void onFragmentDestroyed(FragmentManager fragmentManager, Fragment fragment) {
        String name = fragment.getClass().getSimpleName();
        AppStateTracker.logPageEvent(this.helper, name, "d : " + fragment.getTag());
    }

    @Override
    public final void onFragmentResumed(FragmentManager fragmentManager, Fragment fragment) {
        String name = fragment.getClass().getSimpleName();
        AppStateTracker.logPageEvent(this.helper, name, "r : " + fragment.getTag());
    }
}
