package sg.cymeza.voicechat;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public final class FragmentLifecycleLogger extends FragmentManager.d {
    public final AppStateTracker helper;

    public FragmentLifecycleLogger(AppStateTracker helper) {
        this.helper = helper;
    }

    @Override
    public final void x(Fragment fragment) {
        String name = fragment.getClass().getSimpleName();
        AppStateTracker.logPageEvent(this.helper, name, "c : " + fragment.getTag());
    }

    @Override
    public final void w(FragmentManager fragmentManager, Fragment fragment) {
        String name = fragment.getClass().getSimpleName();
        AppStateTracker.logPageEvent(this.helper, name, "d : " + fragment.getTag());
    }

    @Override
    public final void a(FragmentManager fragmentManager, Fragment fragment) {
        String name = fragment.getClass().getSimpleName();
        AppStateTracker.logPageEvent(this.helper, name, "r : " + fragment.getTag());
    }
}
