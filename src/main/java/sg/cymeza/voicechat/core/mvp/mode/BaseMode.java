/*
 * Model holder that starts observing the given lifecycle in its constructor. It forwards ON_PAUSE
 * to onPause and, on ON_DESTROY, drops its model reference after the superclass has already
 * detached from the lifecycle.
 */
package sg.cymeza.voicechat.core.mvp.mode;

import androidx.lifecycle.Lifecycle;

import sg.cymeza.voicechat.core.lifecycle.LifecycleComponent;
import sg.cymeza.voicechat.AlbumTabPresenter;
import sg.cymeza.voicechat.LifecycleProvider;

/**
 * 满足LifecycleProvider的所有Component组件---模型
 */
public abstract class BaseMode<T extends AlbumTabPresenter> extends LifecycleComponent {
    public T model;

    public BaseMode(Lifecycle owner, T model) {
        super(owner);
        this.model = model;
        // A model observes immediately, unlike AbstractComponent, which waits for attach().
        this.getLifecycle().addObserver(this);
    }

    @Override
    public final void onStateChanged(androidx.lifecycle.LifecycleOwner owner, Lifecycle.Event event) {
        super.onStateChanged(owner, event);
        switch (event) {
            case ON_PAUSE:
                onPause();
                break;
            case ON_DESTROY:
                releaseModel();
                break;

        }
    }

    public void onPause() {

    }

    /**
     * This only nulls the field; it does nothing else to the model object.
     */
    public void releaseModel() {
        if (this.model != null) {
            this.model = null;
        }
    }
}
