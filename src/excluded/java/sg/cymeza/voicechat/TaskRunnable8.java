/*
 * Runs one of four small deferred actions on the target object, picked by the kind code passed at
 * construction. Code 0 cancels a surface request's future. Code 1 hands the target to v23.a. Code
 * 2 hides a gift view and may advance its combo. Any other code reports failure code 1 to an
 * operation callback.
 */
package sg.cymeza.voicechat;

import androidx.camera.core.SurfaceRequest;

import sg.dalvadex.live.room.controllers.micconnect.waitspeaklist.WaitSpeakListManager;

public final class TaskRunnable8 implements Runnable {
    public final int kind;
    public final Object target;

    public TaskRunnable8(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((SurfaceRequest) obj).a.cancel(true);
                return;
            case 1:
                v23.a((v23) obj);
                return;
            case 2:
                GiftViewHolder giftViewHolder = (GiftViewHolder) obj;
                giftViewHolder.visible = false;
                GiftComboController comboController = (GiftComboController) giftViewHolder.dismisser;
                // While the combo controller is animating, the hidden holder is left alone.
                // Otherwise the next gift is shown and the holder's dismiss timer is started
                // again.
                if (!comboController.animating) {
                    comboController.showNext();
                    giftViewHolder.rescheduleDismiss();
                    return;
                }
                return;
            default:
                OpCallback opCallback = (OpCallback) obj;
                String str = WaitSpeakListManager.TAG;
                opCallback.onOpFailed(1);
                return;
        }
    }
}
