/*
 * Wraps a navigation target, which must be a PostcardTarget, to add intent extras and launch it
 * from the current activity.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.content.Intent;

public final class RotyPostcard {

    public  final Object target;

    public  RotyPostcard(Object t) {
        target = t;
    }
    public final void putStringExtra(String key, String value) {
        // Extras go straight into the target's intent, so they must be added before navigate.
        PostcardTarget t = (PostcardTarget)this.target;

        Intent intent = t.intent;
        intent.putExtra(
            key, value);
    }

    public final void putBooleanExtra(String key, boolean value) {
        ((PostcardTarget)this.target).intent.putExtra(key, value);
    }
    public final void navigate() {
        Context ctx = AppContext2.getCurrentActivity();
        Object navTarget = this.target;

        // With no current activity it launches from the application context, which needs
        // FLAG_ACTIVITY_NEW_TASK; setFlags replaces any flags already on the intent.
        if (ctx == null) {
            YYLog.warn("RotyPostcard", "navigation with null currentActivity");
            ctx = AppContext2.getApplicationContext();
            PostcardTarget postcardTarget = (PostcardTarget)navTarget;
            Intent intent = postcardTarget.intent;
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        ((PostcardTarget)navTarget).launch(ctx);
    }
}
