/*
 * Generic fragment base that holds a presenter and answers component lookups by asking its host
 * activity. Each getter returns null while the fragment is detached or when the host is not an
 * ActivityGiftHost, so callers must handle null. Otherwise the first three getters return the
 * host's own objects, and getWrapper builds a new ActivityWrapper on every call.
 */
package sg.cymeza.voicechat.core.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import sg.cymeza.voicechat.ActivityGiftHost;
import sg.cymeza.voicechat.ActivityWrapper;
import sg.cymeza.voicechat.AlbumTabPresenter;
import sg.cymeza.voicechat.CompatBaseActivity;
import sg.cymeza.voicechat.ComponentHelp;
import sg.cymeza.voicechat.ComponentHelper;
import sg.cymeza.voicechat.ComponentManager;
import sg.cymeza.voicechat.LifecycleProvider2;
import sg.cymeza.voicechat.NoOpMarker;
import sg.cymeza.voicechat.PostComponentBus;

public abstract class BaseFragment<T extends AlbumTabPresenter> extends Fragment implements LifecycleProvider2, ComponentHelp {

    public T presenter;

    @Override
    public final ComponentManager getComponent() {
        // getActivity is null before the fragment is attached and after it is detached.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return null;
        }

        if (activity instanceof ActivityGiftHost) {
            return ((ActivityGiftHost) activity).getComponent();
        }

        return null;
    }

    @Override
    public final ComponentHelper getComponentHelp() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return null;
        }

        if (activity instanceof ActivityGiftHost) {
            return ((ActivityGiftHost) activity).getComponentHelp();
        }

        return null;
    }

    @Override
    public final PostComponentBus getPostComponentBus() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return null;
        }

        if (activity instanceof ActivityGiftHost) {
            return ((ActivityGiftHost) activity).getPostComponentBus();
        }

        return null;
    }

    @Override
    public final NoOpMarker getWrapper() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return null;
        }

        if (activity instanceof ActivityGiftHost) {
            // The host is also cast to CompatBaseActivity, so an ActivityGiftHost that does not
            // extend it throws ClassCastException here.
            return new ActivityWrapper((CompatBaseActivity) (ActivityGiftHost) activity);
        }

        return null;
    }
}
