/*
 * Routes one result callback to a receiver chosen by classId. Ids 0 to 6 all cast the receiver to
 * a Kotlin Function1 and invoke it with the result. Any other id treats the receiver as a
 * GiftPagerFragment and the result as an ObservableGiftItem, and scrolls the gift list to the
 * selected item's gift type.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.gift.newpanel.GiftPagerFragment;

public final class ActionConsumer implements Callback7 {
    public final int classId;
    public final Object receiver;

    public ActionConsumer(Object receiver, int classId) {
        // Must match the receiver's real type: ids 0 to 6 need a Function1 and any other id a
        // GiftPagerFragment, or onResult throws ClassCastException.
        this.classId = classId;
        this.receiver = receiver;
    }

    @Override
    public final void onResult(Object result) {
        switch (this.classId) {
            case 0:
                ((Function1) this.receiver).invoke(result);
                break;
            case 1:
                ((Function1) this.receiver).invoke(result);
                break;
            case 2:
                Function1 receiver = (Function1) this.receiver;
                receiver.invoke(result);
                break;
            case 3:
                Function1 captureCallback = (Function1) this.receiver;
                captureCallback.invoke(result);
                break;
            case 4:
                ((Function1) this.receiver).invoke(result);
                break;
            case 5:
                ((Function1) this.receiver).invoke(result);
                break;
            case 6:
                Function1 membersCallback = (Function1) this.receiver;
                membersCallback.invoke(result);
                break;
            default:
                GiftPagerFragment fragment = (GiftPagerFragment) this.receiver;
                ObservableGiftItem observableGiftItem = (ObservableGiftItem) result;
                int defaultTab = GiftPagerFragment.DEFAULT_TAB;
                // Null results and unselected items are ignored, so only a selection moves the
                // list.
                if (observableGiftItem != null && observableGiftItem.getItemSelected()) {
                    int id = observableGiftItem.giftInfo.vGiftTypeId;
                    // Scrolling and logging are skipped while the fragment returns no
                    // RecyclerView.
                    if (fragment.getRecyclerView() != null) {
                        int position = fragment.findGiftTypePosition(id);
                        fragment.getRecyclerView().scrollToPosition(position);
                        StringBuilderLogger.logInt(new StringBuilder("scrollToPosition").append(position).append(", giftid:"),
                                id, "gift_tagGiftPanelView");
                    }
                }
                break;
        }
    }
}
