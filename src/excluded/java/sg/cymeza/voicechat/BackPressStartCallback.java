/*
 * Callback whose z method takes the UserPropertiesStore from the holder's outer instance, passes
 * it to w09.d, then reports the stored activity, wrapped in an ActivityHolder, as started.
 */
package sg.cymeza.voicechat;

import android.app.Activity;

public final class BackPressStartCallback extends dhd.z {
    public final Activity activity;
    public final dhd.y holder;

    public BackPressStartCallback(dhd.y holder, Activity activity) {
        holder.this$0.super(true);
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public final void z() {
        UserPropertiesStore userPropertiesStore = this.holder.this$0.a;
        w09.d(userPropertiesStore);
        userPropertiesStore.onActivityStarted(new ActivityHolder<>(this.activity), y);
    }
}
