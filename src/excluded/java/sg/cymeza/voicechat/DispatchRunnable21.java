/*
 * Runs one of five actions: type picks the branch and decides which classes first and second are
 * cast to. Types 0 to 3 make a single call on the two objects, and any other type takes a delayed
 * path that sleeps on the running thread before posting a message. A mismatch between type and
 * objects shows up only as a ClassCastException in run.
 */
package sg.cymeza.voicechat;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import com.yy.iheima.util.clipimage.CommonUploadingDialog;

import sg.cymeza.voicechat.core.base.CommonDialog;
import sg.cymeza.voicechat.core.base.IBaseDialog;
import sg.cymeza.voicechat.core.component.AbstractComponent;
import sg.dalvadex.live.component.basicFunction.userStatus.LiveUserStatusComponent;
import sg.dalvadex.live.gift.BlastGiftHelper;

public final class DispatchRunnable21 implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;

    /**
     * Callers must pair each type with objects of the matching classes; nothing is checked until
     * run.
     */
    public DispatchRunnable21(int i_type, Object obj1, Object obj2) {
        this.type = i_type;
        this.first = obj1;
        this.second = obj2;
    }

    @Override
    public final void run() {
        Object localY = this.first;
        Object localX = this.second;
        int type = this.type;
        switch (type) {
            case 0: {
                androidx.camera.core.h cameraConfig = (androidx.camera.core.h)localY;
                androidx.camera.core.h rotate = (androidx.camera.core.h)localX;
                cameraConfig.y();
                // second may be null for this type; first is called unconditionally.
                if (rotate != null) {
                    rotate.y();
                }
                break;
            }
            case 1: {
                FrameLayout layout = (FrameLayout)localY;
                CommonUploadingDialog listener = (CommonUploadingDialog)localX;
                CommonUploadingDialog.applyRootHeight(layout, listener);
                break;
            }
            case 2: {
                IBaseDialog dialog = (IBaseDialog)localY;
                AbstractComponent component = (LiveUserStatusComponent)localX;
                String tag = LiveUserStatusComponent.TAG;
                CommonDialog commonDialog = (CommonDialog)dialog;
                // && short-circuits, so the view is cast to ActivityWrapper only while the dialog
                // is showing; the dialog is dismissed only when both checks hold.
                if(commonDialog.isDialogShowing() && ((ActivityWrapper)component.view).isRunning()) {
                    try {
                        // Any exception from dismiss is swallowed and run simply finishes.
                        commonDialog.dismiss();
                    }
                    catch(Exception unused_ex) {
                    }
                }
                break;
            }
            case 3: {
                BlastGiftHelper.GiftLoadListener listener2 = (BlastGiftHelper.GiftLoadListener)localY;
                BlastGiftAnimItem item = (BlastGiftAnimItem)localX;
                listener2.onLoaded(item);
                break;
            }
            default: {
                DelayedClickSender sender = (DelayedClickSender)localY;
                View holder = (View)localX;
                try {
                    // Blocks whichever thread runs this for 350 ms, so the message below goes out
                    // at least that long after the runnable starts.
                    Thread.sleep(350L);
                }
                catch(InterruptedException unused_ex) {
                    // Restores the interrupt flag that sleep cleared, so later code on this thread
                    // can still see it; the message is still sent.
                    Thread.currentThread().interrupt();
                }
                // Once sent is true, later runs for the same sender post nothing.
                if(!sender.sent) {
                    sender.clicked = true;
                    sender.sent = true;
                    Handler h = sender.handler;
                    Message msg = h.obtainMessage();
                    msg.obj = holder;
                    msg.arg1 = 2;
                    h.sendMessage(msg);
                }
                break;
            }
        }
    }
}
