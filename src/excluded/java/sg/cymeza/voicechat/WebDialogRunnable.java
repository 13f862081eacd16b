package sg.cymeza.voicechat;

import android.app.Activity;

import java.util.Locale;

/**
 * Opens the web page described by the owner's info, adding sequence id and token as options.
 */
public final class WebDialogRunnable implements Runnable {
    public final WebDialogHolder wrapper;
    public final int seqId;
    public final String token;

    public WebDialogRunnable(WebDialogHolder wrapper, int seqId, String token) {
        this.wrapper = wrapper;
        this.seqId = seqId;
        this.token = token;
    }

    @Override
    public final void run() {
        // Produces "seqid=7&token=abc" for id 7 and token "abc"; %d follows the default locale's
        // digits.
        String opt = String.format(Locale.getDefault(), "seqid=%d&token=%s", Integer.valueOf(seqId), token);
        WebDialogHolder wrapper = this.wrapper;
        Activity activity = wrapper.activity;
        BgImgTextInfo bgImgTextInfo = wrapper.owner.info;
        WebPageLauncher.open(activity, bgImgTextInfo.title, bgImgTextInfo.content, opt, bgImgTextInfo.hidden, bgImgTextInfo.selected, bgImgTextInfo.visible);
    }
}
