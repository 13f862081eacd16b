/*
 * Base for view-layer components owned by a FragmentActivity or Fragment, forwarding owner
 * lifecycle events to overridable hooks. The constructor resolves activity and fragment from the
 * owner, and register() must be called to subscribe. Each event runs the annotated no-argument
 * hook and, through onLifecycleEvent, the matching owner-taking hook. On destroy the component
 * unsubscribes, removes its saved-state provider and drops its owner references, after which
 * getOwner returns a FallbackLifecycleOwner.
 */
package sg.evreria.arch.mvvm

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import sg.cymeza.voicechat.FallbackLifecycleOwner
import sg.cymeza.voicechat.LifecycleProvider

/**
 * View слой компонента.
 */
abstract class ViewComponent constructor(owner: LifecycleProvider?) : LifecycleProvider,
    LifecycleObserver {

    /**
     * Владелец вью.
     */
    private var owner: LifecycleProvider? = owner

    /**
     * Set at construction and may be null for a fragment not yet attached, which is why
     * getActivity looks it up again.
     */
    private var activity: FragmentActivity? = null

    var fragment: Fragment? = null
        private set

    init {
        // A null owner or any other type throws, so every constructed component starts with an
        // activity or a fragment.
        when (owner) {
            is FragmentActivity -> {
                activity = owner
                fragment = null
            }

            is Fragment -> {
                fragment = owner
                activity = owner.activity
            }

            else -> {
                throw IllegalArgumentException("ViewComponent must attach to `ComponentActivity` or `Fragment`")
            }
        }
    }


    /**
     * Key for the saved-state provider, built from the runtime class; a class without a canonical
     * name falls back to an empty key.
     */
    val savedStateKey: Lazy<String> = lazy {
        javaClass.canonicalName ?: ""
    }

    /**
     * Холостой владелец вью, который используется, когда основной владелец уже обнулён.
     */
    private val fallbackOwner = lazy { FallbackLifecycleOwner(this) }

    /**
     * This is resolved on every read, so after onDestroy clears owner it reports the fallback
     * owner's lifecycle.
     */
    final override val lifecycle: Lifecycle
        get() = getOwner().lifecycle

    fun getOwner(): LifecycleProvider {
        return owner ?: fallbackOwner.value
    }

    /**
     * Обёртка над getActivity
     */
    fun getActivity(): FragmentActivity? {
        // Prefers the activity captured at construction and otherwise asks the fragment for its
        // current activity.
        var activity: FragmentActivity? = activity
        if (activity == null && fragment != null) {
            activity = fragment!!.activity
        }
        return activity
    }

    fun getViewOwner(): LifecycleOwner {
        // For fragments this uses the fragment's view lifecycle, which ends when the view is
        // destroyed, and otherwise the owner itself.
        return fragment?.viewLifecycleOwner ?: getOwner()
    }


    fun register() {
        // Call this once after construction; no hook runs before it.
        lifecycle.addObserver(this)
    }

    open fun onCreate(lifecycleOwner: LifecycleProvider) {
    }

    /**
     * The reflective observer only accepts a LifecycleOwner parameter, so the owner-taking callbacks
     * are dispatched from here, after the no-argument ones of the same event.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    fun onLifecycleEvent(source: LifecycleOwner, event: Lifecycle.Event) {
        // The event source is used when it is a LifecycleProvider, and the component's owner
        // otherwise.
        val provider = source as? LifecycleProvider ?: getOwner()
        when (event) {
            Lifecycle.Event.ON_CREATE -> onCreate(provider)
            Lifecycle.Event.ON_START -> onStart(provider)
            Lifecycle.Event.ON_RESUME -> onResume(provider)
            Lifecycle.Event.ON_PAUSE -> onPause(provider)
            Lifecycle.Event.ON_STOP -> onStop(provider)
            Lifecycle.Event.ON_DESTROY -> onDestroy(provider)
            else -> {}
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    open fun onCreate() {
        // Registering under a key that is already taken throws IllegalArgumentException. It is
        // swallowed so that a second component with the same key does not crash.
        try {
            val activity = getActivity()

            if (activity != null) {
                activity.savedStateRegistry?.registerSavedStateProvider(savedStateKey.value) {
                    // The provider always saves an empty Bundle; only the key's registration
                    // matters.
                    Bundle()
                }
            }
        } catch (e: IllegalArgumentException) {
            // Поставщик состояния с этим ключом уже зарегистрирован.
        }

    }

    open fun onStart(lifecycleOwner: LifecycleProvider) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    open fun onStart() {}

    open fun onResume(lifecycleOwner: LifecycleProvider) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    open fun onResume() {}

    open fun onPause(lifecycleOwner: LifecycleProvider) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    open fun onPause() {}

    open fun onStop(lifecycleOwner: LifecycleProvider) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    open fun onStop() {}

    open fun onDestroy(lifecycleOwner: LifecycleProvider) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    open fun onDestroy() {
        // This unsubscribes first, while lifecycle still resolves to the real owner, before owner
        // is cleared below.
        lifecycle.removeObserver(this)

        val activity = getActivity()

        if (activity != null) {
            activity.savedStateRegistry?.unregisterSavedStateProvider(savedStateKey.value)
        }

        // Clearing these references lets the owner be collected; later lifecycle reads go to the
        // fallback owner.
        fragment = null
        this.activity = null
        owner = null
    }
}
