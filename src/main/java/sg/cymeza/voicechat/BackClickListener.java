/*
 * Click listener that sends a click on its view to the held activity's onBackPressed, so the view
 * behaves like the back button.
 */
package sg.cymeza.voicechat;

import android.view.View;

public final class BackClickListener implements View.OnClickListener {
    public final CompatBaseActivity activity;

    public BackClickListener(CompatBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.onBackPressed();
    }
}
