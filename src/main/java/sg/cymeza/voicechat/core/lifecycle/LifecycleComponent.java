/*
 * Base for objects that observe a host Lifecycle and also act as a LifecycleProvider over it. The
 * lifecycle is held through a WeakReference. On ON_DESTROY the object removes itself as observer
 * and clears the reference, which subclasses see when they call super first. After that,
 * getLifecycle falls back to a new NullLifecycle.
 */
package sg.cymeza.voicechat.core.lifecycle;

import androidx.lifecycle.Lifecycle;

import java.lang.ref.WeakReference;

import sg.cymeza.voicechat.core.component.AbstractComponent;
import sg.cymeza.voicechat.NullLifecycle;
import sg.cymeza.voicechat.LifecycleAwareListener;
import sg.cymeza.voicechat.LifecycleProvider;

/**
 * 满足LifecycleProvider的所有组件基类：Presenter控制器、Component业务、Mode模型
 */
public abstract class LifecycleComponent implements LifecycleAwareListener, LifecycleProvider {
    public final WeakReference<Lifecycle> lifecycleRef;
    public LifecycleComponent(Lifecycle lifecycle) {
        lifecycleRef = new WeakReference<>(lifecycle);
    }

    @Override
    public final Lifecycle getLifecycle() {
        Lifecycle lifecycle = lifecycleRef.get();
        // Each call makes a different NullLifecycle instance, so callers get a non-null Lifecycle,
        // but nothing is shared between calls.
        return lifecycle != null ? lifecycle : new NullLifecycle();
    }

    @Override
    public void onStateChanged(androidx.lifecycle.LifecycleOwner owner, Lifecycle.Event event) {
        switch (event) {
            case ON_DESTROY:
                // The observer must be removed before the reference is cleared; after clear,
                // getLifecycle no longer returns the real lifecycle.
                this.getLifecycle().removeObserver(this);
                this.lifecycleRef.clear();
                break;
            default:

        }
    }
    public final void attach() {
        this.getLifecycle().addObserver(this);
        // 仅供组件使用：非 AbstractComponent 调用时此处抛出 ClassCastException
        AbstractComponent component = (AbstractComponent) this;
    }


}
