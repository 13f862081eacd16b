/*
 * Serves two unrelated callbacks through one owner reference, which each method casts to a
 * different type. As a future resolver it starts precapture and returns a debug tag. As a select
 * listener it passes the chosen number to the gift panel.
 */
package sg.cymeza.voicechat;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.List;

import sg.dalvadex.live.gift.newpanel.GiftPanelBottomView;
import sg.dalvadex.live.gift.newpanel.customview.HorizontalGiftSpinner;

public final class GiftPanelCallbacks implements CallbackToFutureAdapter.Resolver, HorizontalGiftSpinner.OnSelectListener {
    public final Object owner;

    public GiftPanelCallbacks(Object obj) {
        this.owner = obj;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Each instance works for one role only: an owner of the other type makes this cast throw
        // ClassCastException.
        CapturePipeline.PreCaptureTask task = (CapturePipeline.PreCaptureTask) this.owner;
        task.control.meteringControl.triggerPrecapture(completer);
        task.callbacks.triggered = true;
        return "AePreCapture";
    }

    @Override
    public final void onSelected(int i) {
        List<Integer> list = GiftPanelBottomView.NO_BATCH_LIST;
        ((GiftPanelBottomView) this.owner).updateSelectNum(i);
    }
}
