/*
 * When called with true, accepts a mic invite for a fixed session id: it finds the matching
 * invitee session in the room's invite model and launches AcceptSuspendAction on the model's
 * coroutine scope.
 */
package sg.cymeza.voicechat;

import com.lorlator.mobile.mediasdk.YYMedia;

import java.util.Iterator;
import kotlinx.coroutines.CoroutineScope;

import sg.dalvadex.live.component.multichat.MultiChatManager;
import sg.dalvadex.live.room.controllers.micconnect.sessionmodel.invite.AcceptSuspendAction;
import sg.dalvadex.live.room.controllers.micconnect.sessionmodel.invite.InviteSessionModel;
import sg.dalvadex.live.room.controllers.micconnect.sessionmodel.invite.MicInviteeSession;

public final class MicInviteAcceptCallback implements YYMedia.MediaLinkReporter, Action1 {

    public final int sessionId;

    @Override
    public void call(final Object obj) {
        int panelTopOffset = MultiChatManager.PANEL_TOP_OFFSET;
        if ((Boolean) obj) {
            InviteSessionModel model =
                    RoomAccessor.getMicConnectController().sessionModels().inviteModel();
            // getClass() only forces a NullPointerException if the controller returned no invite
            // model.
            model.getClass();
            TaggedLogger2 logger = MediaTopics.MIC_INVITE;
            int id = this.sessionId;
            logger.info(
                    InviteSessionModel.logTag,
                    "accept() called with: sessionId = " + id);
            Iterator<MicInviteeSession> it = model.getInviteeSessions().iterator();
            MicInviteeSession session = null;
            // Linear search in which the first invitee whose invite data carries this session id
            // wins, so later duplicates are ignored.
            while (it.hasNext()) {
                MicInviteeSession next = it.next();
                if (next.getInviteData().getSessionId() == id) {
                    session = next;
                    break;
                }
            }
            // No match is logged as an invalid session id, and nothing is launched.
            if (session == null) {
                logger.info(
                        InviteSessionModel.logTag,
                        "accept() called but sessionId = "
                                + id
                                + " is invalid");
                return;
            }
            CoroutineScope scope = model.getCoroutineScope();
            // Without a coroutine scope the accept is skipped silently, even though the match
            // succeeded.
            if (scope != null) {
                CoroutineBuilders.launchWithDefaults(scope,
                        null,
                        null,
                        new AcceptSuspendAction(session, model),
                        3);
            }
        }
    }

    /**
     * The extra int and short are not stored; both constructors keep only the session id.
     */
    public MicInviteAcceptCallback(int sessionId, int i2, short s) {
        this.sessionId = sessionId;
    }

    public MicInviteAcceptCallback(int sessionId) {
        this.sessionId = sessionId;
    }
}
