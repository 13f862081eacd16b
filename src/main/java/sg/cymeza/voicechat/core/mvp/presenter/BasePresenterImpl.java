/*
 * Presenter base bound to a view's lifecycle. The constructor reads the lifecycle from the view,
 * creates a SubscriptionSet and starts observing. ON_CREATE and ON_DESTROY are forwarded to
 * onCreate and onDestroy. onDestroy unsubscribes the set when it still holds subscriptions, then
 * drops the view reference.
 */
package sg.cymeza.voicechat.core.mvp.presenter;

import androidx.lifecycle.Lifecycle;

import java.util.Set;

import sg.cymeza.voicechat.core.lifecycle.LifecycleComponent;
import sg.cymeza.voicechat.core.mvp.mode.BaseMode;
import sg.cymeza.voicechat.SubscriptionSet;
import sg.cymeza.voicechat.AlbumTabPresenter;
import sg.cymeza.voicechat.LifecycleProvider;
import sg.cymeza.voicechat.LifecycleProvider2;

/**
 * BasePresenter<View视图，Model模型>
 *
 * @param <M> Model模型
 * @param <T> View视图
 */
public abstract class BasePresenterImpl<T extends LifecycleProvider2, M> extends LifecycleComponent implements AlbumTabPresenter {
    public final SubscriptionSet subscriptions;
    public T view;
    public BaseMode mode;

    /**
     * view must be non-null, because its lifecycle is read before anything else, in the super
     * call.
     */
    public BasePresenterImpl( T view) {
        super(view.getLifecycle());
        this.view = view;
        this.subscriptions = new SubscriptionSet();
        this.getLifecycle().addObserver(this);
    }

    @Override
    public final void onStateChanged(androidx.lifecycle.LifecycleOwner providerService, Lifecycle.Event event) {
        super.onStateChanged(providerService, event);
        switch (event) {
            case ON_CREATE:
                onCreate();
                break;
            case ON_DESTROY:
                onDestroy();
                break;

        }
    }

    public void onCreate() {
    }

    public void onDestroy() {
        SubscriptionSet subscriptions = this.subscriptions;
        // An unlocked check comes first, then a recheck under the set's own lock, so unsubscribe
        // is called only while the set is live and non-empty.
        if (!subscriptions.unsubscribed) {
            boolean hasSubscriptions;
            synchronized (subscriptions) {
                Set set;
                hasSubscriptions = !subscriptions.unsubscribed && (set = subscriptions.subscriptions) != null && !set.isEmpty();
            }
            if (hasSubscriptions) {
                this.subscriptions.unsubscribe();
            }
        }
        // After this the presenter no longer holds the view, even if the presenter itself stays
        // referenced.
        if (this.view != null) this.view = null;
    }


}
