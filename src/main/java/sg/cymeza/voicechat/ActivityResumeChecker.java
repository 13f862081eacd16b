/*
 * On the first activity resume, registers the channel once unless that activity is MainActivity,
 * then removes itself so later resumes are ignored.
 */
package sg.cymeza.voicechat;

import android.app.Activity;

import com.yy.iheima.MyApplication;

import sg.dalvadex.live.MainActivity;

public final class ActivityResumeChecker extends ActivityLifecycleAdapter {
    @Override
    public final void onActivityResumed(Activity activity) {
        if (!ChannelRegistrar.registered && !(activity instanceof MainActivity)) {
            ChannelRegistrar.register(AppContextHolder.getContext(), 1);
            ChannelRegistrar.registered = true;
        }
        // This runs in both cases, so if MainActivity resumes first this callback never registers.
        MyApplication.instance.unregisterActivityLifecycleCallbacks(this);
    }
}
