/*
 * Dialog click handler that submits the held CaptchaHelper's captcha and then dismisses the
 * dialog. The button index is ignored, so any button does both.
 */
package sg.cymeza.voicechat;

import android.content.DialogInterface;

public final class DialogClickListener2 implements DialogInterface.OnClickListener {
    public final CaptchaHelper helper;

    public DialogClickListener2(CaptchaHelper captchaHelper) {
        this.helper = captchaHelper;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        CaptchaHelper.submitCaptcha(this.helper);
        dialogInterface.dismiss();
    }
}
