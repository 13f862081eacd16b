package sg.cymeza.voicechat;

import android.app.Activity;

import java.util.Locale;

/**
 * Opens the web page described by the expanded message's info, adding sequence id and token as options.
 */
public final class WebDialogRunnable implements Runnable {
    public final Activity activity;
    public final BgImgTextInfo info;
    public final int seqId;
    public final String token;

    public WebDialogRunnable(Activity activity, BgImgTextInfo info, int seqId, String token) {
        this.activity = activity;
        this.info = info;
        this.seqId = seqId;
        this.token = token;
    }

    @Override
    public final void run() {
        // Produces "seqid=7&token=abc" for id 7 and token "abc"; %d always uses ASCII
        // digits.
        String opt = String.format(Locale.ROOT, "seqid=%d&token=%s", Integer.valueOf(seqId), token);
        BgImgTextInfo bgImgTextInfo = this.info;
        WebPageLauncher.open(activity, bgImgTextInfo.title, bgImgTextInfo.content, opt, bgImgTextInfo.hidden, bgImgTextInfo.selected, bgImgTextInfo.visible);
    }
}
