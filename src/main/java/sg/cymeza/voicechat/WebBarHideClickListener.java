/*
 * Click handler that hides the web activity's safety tip text and URL close button together. Both
 * are set to View.GONE, so they also stop taking space in layout.
 */
package sg.cymeza.voicechat;

import android.view.View;

import sg.dalvadex.live.web.WebProcessActivity;

public final class WebBarHideClickListener implements View.OnClickListener {
    public final WebProcessActivity activity;

    public WebBarHideClickListener(WebProcessActivity webProcessActivity) {
        this.activity = webProcessActivity;
    }

    @Override
    public final void onClick(View view) {
        WebProcessActivity activity = this.activity;
        activity.safeTipsText.setVisibility(View.GONE);
        activity.urlCloseButton.setVisibility(View.GONE);
    }
}
