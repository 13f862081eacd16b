package sg.cymeza.voicechat;

import androidx.camera.video.internal.encoder.EncoderImpl;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.fragment.app.Fragment;

import com.yy.iheima.tab.LazyLoaderFragment;

/**
 * Behavior is chosen by kind; obj1 and obj2 must hold the types cast for that kind, or run throws
 * ClassCastException.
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
            case 0: {
                EncoderImpl.z encoderResult = (EncoderImpl.z) obj1;
                ((CallbackToFutureAdapter.z) obj2).y(encoderResult.y);
                return;
            }
            case 1: {
                Runnable runnable = (Runnable) obj1;
                ResolvableScheduledFuture.ResolverMarker resolverMarker = (ResolvableScheduledFuture.ResolverMarker) obj2;
                // The future resolves with null once the runnable returns, or with its Exception;
                // Errors are not caught here.
                try {
                    runnable.run();
                    ((ResolvableScheduledFuture.Resolver) resolverMarker).owner.setResult(null);
                    return;
                } catch (Exception e) {
                    ((ResolvableScheduledFuture.Resolver) resolverMarker).owner.setException(e);
                    return;
                }
            }
            // Any kind other than 0 or 1 treats obj1 as a LazyLoaderFragment and only logs when it
            // is added.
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
