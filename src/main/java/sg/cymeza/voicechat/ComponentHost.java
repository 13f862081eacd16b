package sg.cymeza.voicechat;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.FragmentManager;

/**
 * What a component may ask of the screen hosting it. The isAlive, isFinishing and isDestroyed
 * checks let a caller test the host's state before touching its views or window.
 */
public interface ComponentHost extends NoOpMarker {
    public String getStringById(int resId);

    public void restart();

	public void startActivity(Intent intent);

    public Resources getResources();

    public void handleIntent(Intent intent);

    public void hideKeyboard();

    public <component extends View> component findViewById(int id);

    public Intent getIntent();

    public PostComponentBus getComponentBus();

    public boolean isAlive();

    public void finishHost();

    public String getViewTag(View view);

    public FragmentManager getFragmentManager();

    public void recreate();

    public void refresh();

    public boolean isFinishing();

    public CompatBaseActivity getHostActivity();

    public boolean isRunning();

    public boolean isDestroyed();

    public void onBackPressed();

    public Window getWindow();

	public boolean isInForeground();

	public CompatBaseActivity<?> getBaseActivity();

	public ComponentManager getComponent();

    public CompatBaseActivity<?> getActivity();

    public Context getContext();

    public View findView(int id);

    public FragmentManager getSupportFragmentManager();

    public default PostComponentBus getBus() {
        return getComponentBus();
    }

    public default PostComponentBus getEventBus() {
        return getComponentBus();
    }

    /** The host is finishing or already destroyed. */
    public default boolean isFinished() {
        return isFinishing() || isDestroyed();
    }

    /** The host can no longer show anything: it is finishing or destroyed. */
    public default boolean isActivityInvalid() {
        return !isAlive();
    }

    public default Context getHostContext() {
        return getContext();
    }

    public default FragmentManager getHostFragmentManager() {
        return getFragmentManager();
    }

    /** Dismisses every dialog fragment the host is showing. */
    public default void dismissDialogs() {
        for (androidx.fragment.app.Fragment fragment : getFragmentManager().getFragments()) {
            if (fragment instanceof androidx.fragment.app.DialogFragment) {
                ((androidx.fragment.app.DialogFragment) fragment).dismissAllowingStateLoss();
            }
        }
    }

    /** Dismisses the host activity's progress dialog. */
    public default void hideProgress() {
        getActivity().dismissProgress();
    }

    /** The host screen is resumed: in the foreground. */
    public default boolean isResumed() {
        return isInForeground();
    }

    /** The host is out of the user's sight: not in the foreground. */
    public default boolean isHidden() {
        return !isInForeground();
    }

    /** The linkd connection is down: anything but connected counts as offline. */
    public default boolean isOffline() {
        return !ConnectionManager.isConnected();
    }

    /**
     * Called once a connect was triggered before entering a room: the host screen becomes the
     * one the connection serves.
     */
    public default void startConnecting() {
        ConnectionManager.bindActivity(getActivity());
    }

    public default boolean isPortrait() {
        return getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT;
    }
}
