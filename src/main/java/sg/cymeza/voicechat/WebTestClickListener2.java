/*
 * Click listener whose onClick reads WebTestActivity.pageType and then throws
 * kotlin.NotImplementedError on every click.
 */
package sg.cymeza.voicechat;

import android.view.View;

import kotlin.NotImplementedError;

import sg.dalvadex.live.debugtool.webview.WebTestActivity;

public final class WebTestClickListener2 implements View.OnClickListener {
    public WebTestClickListener2() {
        super();
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        int pageType = WebTestActivity.pageType;
        throw new NotImplementedError();
    }
}
