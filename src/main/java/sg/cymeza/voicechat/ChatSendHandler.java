package sg.cymeza.voicechat;

import android.text.Editable;

import java.util.HashMap;
import java.util.LinkedHashMap;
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
        if (chatPanel.sendInterceptor == null) {
            chatPanel.sendInterceptor = new ChatSendInterceptor(chatPanel);
        }
        ChatSendInterceptor interceptor = chatPanel.sendInterceptor;
        String rawText = editable.toString();
        BaseChatPanel ownerPanel = interceptor.panel;
        ChatViewModel viewModel = (ChatViewModel) ComponentModels.getViewModel((androidx.lifecycle.ViewModelStoreOwner) ownerPanel.viewModelOwner);
        AtUserInfo atUser;
        if (viewModel != null) {
            atUser = (AtUserInfo) viewModel.atUserData.getValue();
        } else {
            atUser = null;
        }
        String text = rawText.replace("\n", " ");
        HashMap extras = com.appsflyer.internal.j.z("is_new_user", isNewUser ? "1" : "0");
        if (ownerPanel.forbidden) {
            LogFacade.warn("BaseChatPanel", "interceptSendOut: buz self has Forbidden");
        }
        boolean sameText = text.equals(interceptor.lastText);
        boolean banned = true;
        if (sameText) {
            LogFacade.info("BaseChatPanel", "interceptSendOut: buz same Text");
            ChatSendRequest request = new ChatSendRequest();
            request.text = text;
            request.msgType = 1;
            request.distinctText = false;
            request.showSelf = true;
            request.fromSystem = false;
            request.style = 0;
            request.atUid = 0;
            request.atNickname = null;
            request.extra = null;
            request.putExtras(extras);
            interceptor.send(request);
            interceptor.lastText = text;
            return null;
        }
        ChatSendRequest request = new ChatSendRequest();
        request.text = text;
        request.msgType = 1;
        request.distinctText = true;
        request.showSelf = true;
        request.fromSystem = false;
        request.style = 0;
        request.putExtras(extras);
        if (atUser != null && text.startsWith("@" + atUser.nickname)) {
            request.atUid = atUser.uid;
            request.atNickname = atUser.nickname;
        } else {
            request.atUid = 0;
            request.atNickname = null;
        }
        request.extra = null;
        RoomModule.current();
        BanSessionModel banModel = (BanSessionModel) ControllerRegistry.getModel(BanSessionModel.class);
        Map<Integer, OwnerBanInfo> banInfoMap;
        OwnerBanInfo banInfo;
        if (banModel == null || (banInfoMap = banModel.banState.getBanInfoMap()) == null || (banInfo = banInfoMap.get(8)) == null || banInfo.getBanDuration() <= 0) {
            banned = false;
        }
        LogFacade.info("BaseChatPanel",
                BuilderUtils.build("sendText.sendOut: isBaned=", banned, "\uff0cisForbidden=").append(ownerPanel.forbidden).append(", text=").append(text)
                .toString());
        interceptor.send(request);
        interceptor.lastText = text;
        HashMap reportParams = new HashMap<>();
        reportParams.put("key_owner_uid", "" + RoomModule.getRoomInfo().ownerUid());
        reportParams.put("key_room_id", "" + RoomModule.getRoomInfo().roomId());
        reportParams.put("key_room_type", RoomReportUtils.getRoomType());
        LinkedHashMap behaviorCache = BehaviorReporter.cache;
        BehaviorReporter.report(Behavior.CHAT_IN_ROOM, reportParams);
        return null;
    }
}
