/*
 * Handles a send event from the portrait chat panel, where the event pairs the edited text with a
 * new-user flag. The text is flattened to one line and forwarded as a RoomReportBuilder request
 * through the panel's ChatPanelForwarder, which then keeps it as pendingText. A forbidden panel or
 * a repeat of pendingText is forwarded with showing off and nothing more. Otherwise the request
 * may carry a reply target, the ban state is logged, and a chat-in-room behaviour event is
 * reported.
 */
package sg.cymeza.voicechat;

import android.text.Editable;

import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;

import sg.dalvadex.live.base.report.measurement.Behavior;
import sg.dalvadex.live.component.ban.BanSessionModel;
import sg.dalvadex.live.component.ban.OwnerBanInfo;
import sg.dalvadex.live.component.chat.BaseChatPanel;
import sg.dalvadex.live.component.chat.ChatPanelPortrait;
import sg.dalvadex.live.component.chat.viemwodel.ChatViewModel;
import sg.dalvadex.live.room.RoomModule;
import sg.dalvadex.live.room.controllers.ControllerRegistry;

public final class ChatSendHandler implements Function2 {
    public final ChatPanelPortrait panel;

    public ChatSendHandler(ChatPanelPortrait chatPanel) {
        this.panel = chatPanel;
    }

    @Override
    public final Object invoke(Object o, Object continuation) {
        Pair pair = (Pair) o;
        BaseChatPanel chatPanel = this.panel;
        Editable editable = (Editable) pair.getFirst();
        boolean isNewUser = (Boolean) pair.getSecond();
        LogFacade.info("ChatPanelPortrait", "handleSendEvent: e=" + editable);
        // The forwarder is created once and kept on the panel, so pendingText carries over between
        // sends.
        if (chatPanel.chatInputHelper == null) {
            chatPanel.chatInputHelper = new ChatPanelForwarder(chatPanel);
        }
        ChatPanelForwarder interceptor = chatPanel.chatInputHelper;
        String rawText = editable.toString();
        BaseChatPanel ownerPanel = interceptor.panel;
        // With no view model there is no reply target, and the request goes out without one.
        ChatViewModel viewModel = (ChatViewModel) ChatUtilsKt.createChatViewModel(ownerPanel.view);
        LiveVideoMsg atUser;
        if (viewModel != null) {
            atUser = viewModel.getReplyTarget().getValue();
        } else {
            atUser = null;
        }
        // Newlines become spaces; this flattened text is the value that is compared with
        // pendingText and then stored.
        String text = rawText.replace("\n", " ");
        HashMap extras = new HashMap();
        // is_new_user is sent as "1" or "0", taken from the pair's second value.
        extras.put("is_new_user", isNewUser ? "1" : "0");
        if (ownerPanel.isTextForbidden) {
            LogFacade.warn("BaseChatPanel", "interceptSendOut: buz self has Forbidden");
        }
        // A forbidden panel takes the same path as a repeated text. For example, sending "hi"
        // twice in a row forwards the second one with showing false and skips the behaviour
        // report.
        boolean sameText = ownerPanel.isTextForbidden || text.equals(interceptor.pendingText);
        boolean banned = true;
        if (sameText) {
            LogFacade.info("BaseChatPanel", "interceptSendOut: buz same Text");
            RoomReportBuilder request = new RoomReportBuilder();
            request.text = text;
            request.mode = 1;
            request.showing = false;
            request.muted = true;
            request.enabled = false;
            request.count = 0;
            request.type = 0;
            request.category = null;
            request.detail = null;
            request.extras = extras;
            interceptor.forwardMessage(request);
            interceptor.pendingText = text;
            return null;
        }
        RoomReportBuilder request = new RoomReportBuilder();
        request.text = text;
        request.mode = 1;
        request.showing = true;
        request.muted = true;
        request.enabled = false;
        request.count = 0;
        request.extras = extras;
        // The reply target is attached only while the text still starts with @ followed by that
        // user's nickname. For example, with nickname abc, "@abc hi" sets type to that user's uid
        // and category to abc, while "hi" sends type 0 and a null category.
        if (atUser != null && text.startsWith("@" + atUser.nickname)) {
            request.type = atUser.uid;
            request.category = atUser.nickname;
        } else {
            request.type = 0;
            request.category = null;
        }
        request.detail = null;
        RoomModule.current();
        BanSessionModel banModel = (BanSessionModel) ControllerRegistry.getModel(BanSessionModel.class);
        Map<Integer, OwnerBanInfo> banInfoMap;
        OwnerBanInfo banInfo;
        // banned stays true only when a ban model exists and entry 8 in its ban map has time left.
        // Any missing link sets it to false, and the value is then written to the log line below.
        if (banModel == null || (banInfoMap = banModel.getBanInfos().getValue()) == null || (banInfo = banInfoMap.get(8)) == null || banInfo.getLeftTime() <= 0) {
            banned = false;
        }
        LogFacade.info("BaseChatPanel",
                "sendText.sendOut: isBaned=" + banned + "\uff0cisForbidden=" + ownerPanel.isTextForbidden + ", text=" + text);
        interceptor.forwardMessage(request);
        // pendingText is updated after forwarding, so the next send is compared with this text.
        interceptor.pendingText = text;
        HashMap reportParams = new HashMap<>();
        reportParams.put("key_owner_uid", "" + RoomModule.getRoomInfo().ownerUid());
        reportParams.put("key_room_id", "" + RoomModule.getRoomInfo().roomId());
        reportParams.put("key_room_type", RoomTypeInfo.getRoomTypeCode());
        // The behaviour report carries the room owner's uid, the room id and the room type code,
        // and it is sent only on this path.
        BehaviorReporter.report(Behavior.CHAT_IN_ROOM, reportParams);
        return null;
    }
}
