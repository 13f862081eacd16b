/*
 * Base for a component that runs on a host's Lifecycle. The constructor copies the bus, service
 * registry, component manager and view out of the ComponentHelp record. onStateChanged then routes
 * each Lifecycle.Event to one of six callbacks. On ON_CREATE the subclass hooks run as initViews,
 * setUpListeners, attachParams, and only then does the component register itself on the helper
 * bus. On ON_DESTROY it unregisters before detachParams runs. The LifecycleComponent superclass
 * does its own ON_DESTROY cleanup before any of these callbacks.
 */
package sg.cymeza.voicechat.core.component;

import android.util.Log;

import androidx.lifecycle.Lifecycle;

import sg.cymeza.voicechat.core.lifecycle.LifecycleComponent;
import sg.cymeza.voicechat.core.mvp.presenter.BasePresenterImpl;
import sg.cymeza.voicechat.ComponentManager;
import sg.cymeza.voicechat.AlbumTabPresenter;
import sg.cymeza.voicechat.ComponentBusImpl;
import sg.cymeza.voicechat.Marker11;
import sg.cymeza.voicechat.PostComponentBus;
import sg.cymeza.voicechat.ComponentHelp;
import sg.cymeza.voicechat.SparseEventHandler;
import sg.cymeza.voicechat.LifecycleProvider;
import sg.cymeza.voicechat.ServiceRegistry;
import sg.cymeza.voicechat.NoOpMarker;
import sg.cymeza.voicechat.AppContext2;

/**
 * 组件基类 <br/>
 * 随宿主生命周期分发 onCreate / onStart / onResume / onPause / onStop / onDestroy 回调，
 * 创建时注册到组件总线并挂载参数，销毁时注销并卸载参数。
 *
 * @param <T> Presenter 类型
 * @param <E> 组件处理的事件类型
 * @param <W> 视图类型
 */
public abstract class AbstractComponent<T extends AlbumTabPresenter, E extends Marker11, W extends NoOpMarker> extends LifecycleComponent implements SparseEventHandler<E> {
    /**
     * The constructor never assigns this field, so it stays null until a subclass or caller sets
     * it.
     */
    public BasePresenterImpl presenter;
    public final PostComponentBus postBus;
    public final ComponentManager component;

    public final ComponentBusImpl helper;
    public final ServiceRegistry params;

    public final W view;


    /**
     * The constructor does not add this object as an observer; callbacks only start after attach()
     * from LifecycleComponent has run.
     */
    public AbstractComponent(ComponentHelp record) {
        super(record.getLifecycle());
        this.postBus = record.getPostComponentBus();
        this.helper = record.getComponentHelp().getComponentBus();
        this.component = record.getComponent();
        this.params = record.getComponentHelp().getServiceRegistry();
        this.view = record.getComponentHelp().getView();
    }


    public abstract void initViews();

    /**
     * 参数注册
     */
    public abstract void attachParams(ServiceRegistry params);

    public abstract void setUpListeners();

    /**
     * 参数注销
     */
    public abstract void detachParams(ServiceRegistry params);


    /**
     * 将宿主的生命周期事件分发到对应的回调方法
     */
    @Override
    public final void onStateChanged(androidx.lifecycle.LifecycleOwner host, Lifecycle.Event event) {
        // This runs first, so on ON_DESTROY the weak lifecycle reference is already cleared, and
        // getLifecycle() inside onDestroy returns a NullLifecycle.
        super.onStateChanged(host, event);
        // When the host is not a LifecycleProvider, or is null, the component itself is passed, so
        // the callbacks never get a null owner.
        LifecycleProvider owner = host instanceof LifecycleProvider ? (LifecycleProvider) host : this;
        // ON_ANY has no case here and is ignored.
        switch (event) {
            case ON_CREATE:
                onCreate(owner);
                break;
            case ON_START:
                onStart(owner);
                break;
            case ON_RESUME:
                onResume(owner);
                break;
            case ON_PAUSE:
                onPause(owner);
                break;
            case ON_STOP:
                onStop(owner);
                break;
            case ON_DESTROY:
                onDestroy(owner);
                break;
        }

    }

    public void onCreate(LifecycleProvider owner) {
        if (AppContext2.debug)
            Log.i("LifecycleComponent", "onCreate = " + owner + " -->" + this.getClass().getSimpleName());
        // The component is put on the bus only after its views, listeners and params have been set
        // up, because register comes last.
        initViews();
        setUpListeners();
        attachParams(params);
        helper.register(this);

    }

    public void onStart(LifecycleProvider owner) {
        if (AppContext2.debug)
            Log.i("LifecycleComponent", "onStart= " + owner + " -->" + this.getClass().getSimpleName());
    }

    public void onResume(LifecycleProvider owner) {
        if (AppContext2.debug)
            Log.i("LifecycleComponent", "onResume= " + owner + " -->" + this.getClass().getSimpleName());
    }

    public void onPause(LifecycleProvider owner) {
        if (AppContext2.debug)
            Log.i("LifecycleComponent", "onPause= " + owner + " -->" + this.getClass().getSimpleName());
    }

    public void onStop(LifecycleProvider owner) {
        if (AppContext2.debug)
            Log.i("LifecycleComponent", "onStop= " + owner + " -->" + this.getClass().getSimpleName());
    }

    public void onDestroy(LifecycleProvider owner) {
        if (AppContext2.debug)
            Log.i("LifecycleComponent", "onDestroy= " + owner + " -->" + this.getClass().getSimpleName());
        // This is the reverse of onCreate's attachParams-then-register order: the component leaves
        // the bus before its params are detached.
        helper.unregister(this);
        detachParams(params);
    }


}
