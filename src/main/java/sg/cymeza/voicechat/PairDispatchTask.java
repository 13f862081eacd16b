package sg.cymeza.voicechat;

import androidx.fragment.app.Fragment;

import com.yy.iheima.tab.LazyLoaderFragment;

/**
 * Runs the LazyLoaderFragment's next-frame step (kind 2, the only kind built in the tree); obj1 is the
 * fragment.
 */
public final class PairDispatchTask implements java.lang.Runnable {

    public final Object obj1;
    public final Object obj2;
    public final int kind;

    public PairDispatchTask(int kind, Object obj1, Object obj2) {
        this.kind = kind;
        this.obj1 = obj1;
        this.obj2 = obj2;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object obj2 = this.obj2;
        Object obj1 = this.obj1;
        switch (kind) {
            // obj1 is a LazyLoaderFragment; this only logs when it is added.
            default: {
                Fragment fragment = (LazyLoaderFragment) obj1;
                int i = LazyLoaderFragment.DEFAULT_ZERO;
                if (fragment.isAdded()) {
                    YYLog.info("LazyLoaderFragmentV2", "run in next frame for createView");
                }
                return;
            }
        }
    }
}
