/*
 * Loads one page of official chat records from ChatItemCache and gathers user info for them.
 * performLoadData picks the records, collects any cached user info, and either posts the page
 * directly or first fetches the referenced messages through MessageSdk. It then pulls fresh user
 * info on the network executor. That pull calls back into the three UserInfoCallback9 methods, and
 * all of them route to finishPull, which notifies the RoomCallback2 model.
 */
package sg.dalvadex.live.imchat.module.model;

import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import sg.ixvalin.sdk.message.datatype.ImChatItem;
import sg.cymeza.voicechat.AlbumTabPresenter;
import sg.cymeza.voicechat.ChatIdUtils;
import sg.cymeza.voicechat.FirebaseReporter;
import sg.cymeza.voicechat.IOfficialInteractor;
import sg.cymeza.voicechat.LoadChatMessagesCallback;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.LoadChatRunnable;
import sg.cymeza.voicechat.MessageSdk;
import sg.cymeza.voicechat.RoomCallback2;
import sg.cymeza.voicechat.StateUtils;
import sg.cymeza.voicechat.Subscription;
import sg.cymeza.voicechat.ThreadUtils2;
import sg.cymeza.voicechat.UserInfoCallback9;
import sg.cymeza.voicechat.UserInfoHelper2;
import sg.cymeza.voicechat.YYLog;
import sg.cymeza.voicechat.core.mvp.mode.BaseMode;
import sg.cymeza.voicechat.core.task.AppExecutors;
import sg.cymeza.voicechat.core.task.TaskType;
import sg.dalvadex.live.aidl.UserInfoStruct;
import sg.dalvadex.live.imchat.manager.ChatItemCache;

public class IOfficialInteractorImpl extends BaseMode<RoomCallback2> implements IOfficialInteractor, UserInfoCallback9 {
    @Override // sg.cymeza.voicechat.IOfficialInteractor
    public final Subscription pullUserInfos(Set<Integer> set) {
        LogFacade.info("IOfficialInteractorImpl", "pullUserInfos");
        return AppExecutors.e().u(TaskType.NETWORK, new PullUserInfoTask(set, this));
    }

    public IOfficialInteractorImpl(Lifecycle lifecycle, AlbumTabPresenter presenter) {
        // The presenter is cast to RoomCallback2, so it must implement that interface or
        // construction throws ClassCastException.
        super(lifecycle, (RoomCallback2) presenter);
    }

    @Override // sg.cymeza.voicechat.IOfficialInteractor
    public final void performLoadData(long timestamp, long msgId, int pageSize, int op, int unused) {
        ArrayList records = new ArrayList();

        List<ImChatItem> list = ChatItemCache.cacheState.getValue().official;
        StringBuilder message = new StringBuilder().append("performLoadData recordSize:");
        YYLog.info("IOfficialInteractorImpl", message.append(list.size()).toString());

        boolean isMsgAfter = false;
        HashMap userInfos = new HashMap();

        for (int i = 0; i < list.size(); i++) {
            ImChatItem record = list.get(i);
            // stop once the page is full and the remaining records are older than the given time
            if (records.size() < pageSize || record.getLastViewMsgTime() >= timestamp) {
                // Cached user info is looked up only for ids that are not reserved and whose chat
                // type fails isTwoOrFour. The long chat id is narrowed to int for the lookup and
                // as the map key.
                if (!ChatIdUtils.isReservedId(record.chatId) && (StateUtils.isTwoOrFour(record.chatType) ^ true)) {
                    int chatId = (int) record.chatId;
                    UserInfoStruct userInfo = UserInfoHelper2.getUserInfo(chatId);
                    if (userInfo != null) {
                        userInfos.put(chatId, userInfo);
                    }
                }
                records.add(record);
            } else {
                isMsgAfter = true;
                break;
            }
        }

        ArrayList msgIds = new ArrayList();
        HashSet<Integer> uids = new HashSet<>();

        for (ImChatItem record : (ArrayList<ImChatItem>) records) {
            // Every taken record's id is added to the pull set, including ids skipped by the
            // cached lookup above.
            uids.add(Integer.valueOf((int) record.chatId));
            long storedMsgId = record.getStoredMsgId();
            // Zero ids are ignored. The last-view id is added only when it differs from the stored
            // id, so each record contributes at most two ids.
            if (storedMsgId != 0) {
                msgIds.add(Long.valueOf(storedMsgId));
            }
            long lastViewMsgId = record.getLastViewMsgId();

            if (!(lastViewMsgId == 0 || storedMsgId == lastViewMsgId)) {
                msgIds.add(Long.valueOf(lastViewMsgId));
            }
        }
        // With no ids to fetch, the page goes straight to LoadChatRunnable together with
        // isMsgAfter. Otherwise LoadChatMessagesCallback receives the page, the cached user infos
        // and isMsgAfter, and the request tag includes op.
        if (msgIds.isEmpty()) {
            ThreadUtils2.post(new LoadChatRunnable(this, records, isMsgAfter));
        } else {
            MessageSdk.fetchMessages("page_from_" + op, msgIds, new LoadChatMessagesCallback(userInfos, records, this, isMsgAfter));
        }

        // The user info pull starts on both paths, independently of the message fetch.
        pullUserInfos(uids);

    }

    public final void finishPull(Map<Integer, UserInfoStruct> map) {
        Object mode;

        mode = this.model;

        // Once the model is gone, results are dropped silently.
        if (mode == null) {
            return;
        }
        // Only the log depends on the map being non-empty. onUserInfoUpdated is called either way,
        // with a null map on failure.
        if (!FirebaseReporter.isEmptyMap(map)) {

            YYLog.info("IOfficialInteractorImpl", "finishPull unknowns=" + map.size());

        }

        ((RoomCallback2) mode).onUserInfoUpdated(map);
    }

    @Override // sg.cymeza.voicechat.UserInfoCallback9
    public final void onItemsAdded(Map<Integer, UserInfoStruct> map) {
        LogFacade.info("IOfficialInteractorImpl", "pull user info success");

        finishPull(map);

    }

    @Override // sg.cymeza.voicechat.UserInfoCallback9
    public final void onItemsRemoved(Set<Integer> set) {


        LogFacade.info("IOfficialInteractorImpl", "pull user info fail");
        finishPull(null);
    }

    @Override // sg.cymeza.voicechat.UserInfoCallback9
    public final void onItemsUpdated(Map<Integer, UserInfoStruct> map, Set<Integer> set) {
        LogFacade.info("IOfficialInteractorImpl", "pull user info partial success");
        finishPull(map);
    }
}
