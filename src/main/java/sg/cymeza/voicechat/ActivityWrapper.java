package sg.cymeza.voicechat;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.FragmentManager;

/** The view of a CompatBaseActivity that its components see: they reach the screen only through this wrapper. */
public class ActivityWrapper implements ComponentHost {
    public final CompatBaseActivity<?> activity;

    public ActivityWrapper(CompatBaseActivity<?> activity) {
        this.activity = activity;
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public CompatBaseActivity<?> getActivity() {
        return activity;
    }

    public CompatBaseActivity<?> getParentActivity() {
        return activity;
    }

    @Override
    public CompatBaseActivity<?> getBaseActivity() {
        return activity;
    }

    @Override
    public CompatBaseActivity getHostActivity() {
        return activity;
    }

    @Override
    public ComponentManager getComponent() {
        return activity.getComponent();
    }

    @Override
    public PostComponentBus getComponentBus() {
        return activity.getPostComponentBus();
    }

    @Override
    public String getStringById(int resId) {
        return activity.getString(resId);
    }

    @Override
    public void restart() {
        Intent intent = activity.getIntent();
        activity.finish();
        activity.startActivity(intent);
    }

    @Override
    public void startActivity(Intent intent) {
        activity.startActivity(intent);
    }

    @Override
    public Resources getResources() {
        return activity.getResources();
    }

    @Override
    public void handleIntent(Intent intent) {
        activity.onNewIntent(intent);
    }

    @Override
    public void hideKeyboard() {
        CompatBaseActivity.hideKeyboard(activity.getCurrentFocus());
    }

    @Override
    public <T extends View> T findViewById(int id) {
        return activity.findViewById(id);
    }

    @Override
    public View findView(int id) {
        return activity.findViewById(id);
    }

    @Override
    public Intent getIntent() {
        return activity.getIntent();
    }

    public boolean isFinishedOrFinishing() {
        return activity.isFinishingOrDestroyed() || activity.isDestroyed();
    }

    @Override
    public boolean isAlive() {
        return !isFinishedOrFinishing();
    }

    @Override
    public void finishHost() {
        activity.finish();
    }

    @Override
    public String getViewTag(View view) {
        return activity.getViewLabel(view);
    }

    @Override
    public FragmentManager getFragmentManager() {
        return activity.getSupportFragmentManager();
    }

    @Override
    public FragmentManager getSupportFragmentManager() {
        return activity.getSupportFragmentManager();
    }

    @Override
    public void recreate() {
        activity.recreate();
    }

    @Override
    public void refresh() {
        activity.onUpdateUi();
    }

    @Override
    public boolean isFinishing() {
        return activity.isFinishing();
    }

    /** Started and not yet stopped. */
    @Override
    public boolean isRunning() {
        return activity.getCaptureEnabled();
    }

    @Override
    public boolean isDestroyed() {
        return activity.isDestroyed();
    }

    @Override
    public void onBackPressed() {
        activity.onBackPressed();
    }

    @Override
    public Window getWindow() {
        return activity.getWindow();
    }

    @Override
    public boolean isInForeground() {
        return activity.getResumed();
    }
}
