/*
 * Click listener that opens a DomainDialog from the web test activity.
 */
package sg.cymeza.voicechat;

import android.view.View;

import sg.dalvadex.live.debugtool.webview.WebTestActivity;
import sg.dalvadex.live.debugtool.webview.dialog.DomainDialog;

public final class DomainDialogClickListener implements View.OnClickListener {
    public final WebTestActivity activity;

    public DomainDialogClickListener(WebTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each click creates a new dialog instance and shows it under the tag DomainDialog.
        new DomainDialog().show(activity.getSupportFragmentManager(), "DomainDialog");
    }
}
