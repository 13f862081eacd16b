/*
 * One click listener class serves three unrelated targets, chosen by type. Type 0 treats target as
 * a GiftItem2, type 1 as an EyeMatchCaptureFragment, and any other value as a DateDialog.
 */
package sg.cymeza.voicechat;

import android.view.View;

import sg.dalvadex.live.match.eye.setting.EyeMatchCaptureFragment;
import sg.dalvadex.live.widget.picker.dialog.DateDialog;

public final class MultiClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    // type selects which kind of target this listener was created for
    public MultiClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        GiftItem2 giftItem;
        EyeMatchCaptureFragment eyeMatchCaptureFragment;
        DateDialog dateDialog;
        switch (this.type) {
            case 0:
                // The target passed to the constructor must match type, or this cast throws
                // ClassCastException on click.
                giftItem = (GiftItem2) this.target;
                // A click flagged as coming from a span area is only logged. The flag is then
                // cleared so that the next plain click is not treated as one.
                if (giftItem.spanAreaClicked) {
                    AppLogger.log("GiftViewHolder", "bindData: contentClicked: ignore cuz isSpanAreaClicked!");
                }
                giftItem.spanAreaClicked = false;
                break;

            case 1:
                eyeMatchCaptureFragment = (EyeMatchCaptureFragment) this.target;
                // Passing false switches the fragment's confirm state off.
                eyeMatchCaptureFragment.updateConfirmState(false);
                break;

            default:
                dateDialog = (DateDialog) this.target;
                dateDialog.onConfirm();
                break;
        }
    }
}
