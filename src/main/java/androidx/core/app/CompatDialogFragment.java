/*
 * A DialogFragment that refuses to show twice and swallows exceptions from showing, starting and
 * dismissing. Flag mShow is set before a show attempt and cleared when the show fails, on dismiss,
 * and when the view is destroyed. Each show overload returns early while mShow is set or the
 * fragment is already added or visible. The component getters forward to the hosting activity when
 * it is an ActivityGiftHost and return null otherwise.
 */
package androidx.core.app;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.lang.reflect.Field;

import sg.cymeza.voicechat.ActivityGiftHost;
import sg.cymeza.voicechat.ActivityWrapper;
import sg.cymeza.voicechat.CompatBaseActivity;
import sg.cymeza.voicechat.ComponentHelp;
import sg.cymeza.voicechat.ComponentHelper;
import sg.cymeza.voicechat.ComponentManager;
import sg.cymeza.voicechat.NoOpMarker;
import sg.cymeza.voicechat.PostComponentBus;

public class CompatDialogFragment extends DialogFragment implements ComponentHelp {

    /**
     * Set before the transaction commits, so a second show arriving before isAdded() turns true is
     * still rejected; volatile so the value written on one thread is seen on others.
     */
    private volatile boolean mShow;

    // Sets the base class's private flags so it treats the dialog as shown by this fragment.
    private void reflectField() {
        // If the first field lookup fails, the second flag is never set and the exception is
        // dropped.
        try {
            Field declaredField = DialogFragment.class.getDeclaredField("mDismissed");
            declaredField.setAccessible(true);
            declaredField.set(this, false);

            Field shownByMe = DialogFragment.class.getDeclaredField("mShownByMe");
            shownByMe.setAccessible(true);
            shownByMe.set(this, true);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void dismiss() {
        // Routing every dismiss to the state-loss variant lets it be called after the activity has
        // saved its state without the base class throwing.
        dismissAllowingStateLoss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        // A detached or hidden fragment skips dismissal entirely and mShow keeps its value.
        if (isDetached() || isHidden()) {
            return;
        }
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception ignored) {
        }
    }

    @Override
    public ComponentManager getComponent() {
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
    public ComponentHelper getComponentHelp() {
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
    public PostComponentBus getPostComponentBus() {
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
    public NoOpMarker getWrapper() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return null;
        }
        if (activity instanceof ActivityGiftHost) {
            // The cast requires the ActivityGiftHost to also be a CompatBaseActivity.
            return new ActivityWrapper(((CompatBaseActivity) ((ActivityGiftHost) activity)));
        }
        return null;
    }

    public boolean isShow() {
        return mShow;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // With no dialog created, turning off showsDialog before super makes the base class treat
        // this as a plain fragment.
        if (getDialog() == null) {
            setShowsDialog(false);
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mShow = false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        mShow = false;
    }

    @Override
    public void onStart() {
        try {
            super.onStart();
        } catch (Exception ignored) {
        }
    }

    @Override
    public int show(FragmentTransaction manager, String tag) {
        if (manager == null) {
            // A return of -1 means nothing was shown; on success super.show returns the
            // transaction's commit identifier.
            return -1;
        }
        if (mShow || isAdded() || isVisible()) {
            return -1;
        }
        // Set before super.show so a re-entrant or concurrent call is turned away by the guard
        // above.
        mShow = true;
        try {
            return super.show(manager, tag);
        } catch (Exception e) {
            // Reset so a later show can be attempted again after this failure.
            mShow = false;
            dismissAllowingStateLoss();
        }
        return -1;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (manager == null) {
            return;
        }
        if (mShow || isAdded() || isVisible()) {
            return;
        }
        mShow = true;
        androidx.fragment.app.FragmentTransaction ft = manager.beginTransaction();
        // Drop any fragment already registered under the same tag before adding this one.
        Fragment prev = manager.findFragmentByTag(tag);
        if (prev != null) {
            ft.remove(prev);
        }
        try {
            // Sets the same flags the base class's show would set, since this path builds its own
            // transaction instead of calling super.show.
            reflectField();
            ft.add(this, tag);
            // Committing with state loss allowed avoids the exception a plain commit throws after
            // the host has saved its state.
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            mShow = false;
            dismissAllowingStateLoss();
        }
    }
}
