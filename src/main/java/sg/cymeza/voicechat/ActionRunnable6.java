/*
 * Runs one of four UI or room actions chosen by actionId, on a target whose type must match that
 * action. Id 0 hides the container view of a LiveVideoBaseActivity, 1 resets a GiftViewHolder and
 * 2 dismisses a FreeMicStateDialog. Any other id retries the room session login of a
 * RoomMediaLoginHandler.
 */
package sg.cymeza.voicechat;

import android.view.View;

import sg.dalvadex.live.LiveVideoBaseActivity;
import sg.dalvadex.live.micconnect.multi.dialog.FreeMicStateDialog;

public final class ActionRunnable6 implements Runnable {
    public final int actionId;
    /**
     * run casts this to the type fixed by actionId, so a mismatched pair fails with
     * ClassCastException.
     */
    public final Object target;

    public ActionRunnable6(Object obj, int i) {
        this.actionId = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.actionId;
        Object obj = this.target;
        switch (i) {
            case 0:
                View containerView = ((LiveVideoBaseActivity) obj).getContainerView();
                // The activity may have no container view, in which case nothing is done.
                if (containerView != null) {
                    containerView.setVisibility(View.GONE);
                }
                return;
            case 1:
                GiftViewHolder giftViewHolder = (GiftViewHolder) obj;
                ItemHolder3 itemHolder3 = (ItemHolder3) giftViewHolder.dismisser;
                // Only a holder whose dismisser is in state 2 is reset; in any other state the run
                // does nothing.
                if (itemHolder3.state == 2) {
                    ProfileItemHolder profileItemHolder = giftViewHolder.binding;
                    // The image goes back to its default drawable and the frame and root are
                    // hidden. Then the holder's flags are cleared and the dismisser's state
                    // returns to 0, so a repeated run finds nothing to reset.
                    profileItemHolder.imageView.setImageResource(R.drawable.dp);
                    profileItemHolder.frameImage.setVisibility(View.GONE);
                    giftViewHolder.flying = false;
                    profileItemHolder.root.setVisibility(View.GONE);
                    giftViewHolder.visible = false;
                    itemHolder3.state = 0;
                    ReleasableCallback releasableCallback = itemHolder3.releasable;
                    // The releasable callback is optional and is released only after the reset.
                    if (releasableCallback != null) {
                        releasableCallback.release();
                        return;
                    }
                    return;
                }
                return;
            case 2:
                ((FreeMicStateDialog) obj).dismiss();
                return;
            default:
                RoomMediaLoginHandler roomMediaLoginHandler = (RoomMediaLoginHandler) obj;
                sg.dalvadex.live.room.SessionState liveRoomState = roomMediaLoginHandler.getSession();
                // Without a session there is nothing to retry, and no further retry is scheduled.
                if (liveRoomState == null) {
                    YYLog.info(RoomMediaLoginHandler.logTag, "sessionRetryTask() called, but sessionState is null");
                    return;
                }
                String str = RoomMediaLoginHandler.logTag;
                // Retries only for a valid session in a room that is not the user's own and whose
                // room state is 2. Otherwise it logs a warning and stops without rescheduling.
                if (liveRoomState.isValid() && !liveRoomState.isMyRoom() && liveRoomState.roomState() == 2) {
                    YYLog.info(str, "session retrying..." + liveRoomState.roomId() + "," + liveRoomState.liveBroadcasterUid() + "," + liveRoomState.roomState() + "," + liveRoomState.mediaState());
                    // A failing login is swallowed so that the next retry below is still
                    // scheduled.
                    try {
                        RoomSession.loginRoom(roomMediaLoginHandler.buildRoomLoginInfo(true));
                    } catch (Exception ignored) {
                    }
                    // The next attempt is scheduled whether or not this login succeeded, so
                    // retries continue until the check above fails.
                    roomMediaLoginHandler.scheduleRetryLogin();
                    return;
                }
                YYLog.warn(str, "session retry ignored:" + liveRoomState.roomId() + "," + liveRoomState.liveBroadcasterUid() + "," + liveRoomState.roomState() + "," + liveRoomState.mediaState());
                return;
        }
    }
}
