/*
 * Deferred action that, when executed, starts an activity for a result from the stored Activity,
 * using the stored request code.
 */
package sg.cymeza.voicechat;

import android.app.Activity;
import android.content.Intent;

public final class StartActivityAction extends PendingAction {
    public final Intent data;
    public final Activity activity;
    public final int requestCode;

    public StartActivityAction(int requestCode, Activity activity, Intent intent) {
        this.data = intent;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public final void execute() {
        // A null intent makes execute do nothing.
        if (this.data != null) {
            this.activity.startActivityForResult(this.data, this.requestCode);
        }
    }
}
