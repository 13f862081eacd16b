/*
 * Click listener whose handler always throws NotImplementedError, so every click on a view using
 * it ends in that error.
 */
package sg.cymeza.voicechat;

import android.view.View;

import kotlin.NotImplementedError;

import sg.dalvadex.live.debugtool.webview.WebTestActivity;

public final class WebTestClickListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = WebTestActivity.DEFAULT_VALUE;
        throw new NotImplementedError();
    }
}
