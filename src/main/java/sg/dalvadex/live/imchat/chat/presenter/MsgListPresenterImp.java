/*
 * Presenter for a chat message list. It receives message events for all chats through a
 * MessageListenerForwarder registered in enterChat, keeps only those whose chat id equals
 * MessageSdk.getCurrentUserInfo().uid, and pushes updates to the ChatMessageListener2 view. Most
 * handlers check view and mode, then pass a MainThreadCallback to ImHandlerUtils.runOrPost: its
 * compute reloads the whole list from the MsgListModel, and its onResult forwards that list, or
 * the handler's own arguments, to a view method. Paging state lives in hasPrePage and hasNextPage,
 * and search positioning in searchMessage, inSearchResult and firstPageMessages. reloadMessages
 * clears the search state and replays the cached first page.
 */
package sg.dalvadex.live.imchat.chat.presenter;

import android.app.Activity;
import android.os.SystemClock;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import sg.ixvalin.sdk.message.datatype.ImFileMessage;
import sg.ixvalin.sdk.message.datatype.ImMessage;
import sg.cymeza.voicechat.ChatActionController;
import sg.cymeza.voicechat.ChatManager;
import sg.cymeza.voicechat.ChatMessageListener2;
import sg.cymeza.voicechat.FirebaseReporter;
import sg.cymeza.voicechat.ImHandlerUtils;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.MainThreadCallback;
import sg.cymeza.voicechat.MessageListenerForwarder;
import sg.cymeza.voicechat.MessageLookupCallback;
import sg.cymeza.voicechat.MessageSdk;
import sg.cymeza.voicechat.MessageUtils;
import sg.cymeza.voicechat.MsgListModel;
import sg.cymeza.voicechat.ServiceGlobals;
import sg.cymeza.voicechat.ThreadUtils2;
import sg.cymeza.voicechat.YYLog;
import sg.cymeza.voicechat.core.mvp.presenter.BasePresenterImpl;
import sg.dalvadex.live.imchat.chat.model.MsgListModelImp;
import sg.dalvadex.live.imchat.datatypes.BGNoticeMessage;
import sg.dalvadex.live.imchat.timeline.TimeLineBaseFragment;

public class MsgListPresenterImp extends BasePresenterImpl<ChatMessageListener2, MsgListModel> implements ChatActionController {
    /**
     * 从搜索结果进入时定位的消息
     */
    public ImMessage searchMessage;
    /**
     * Entry mode stored by enterChat and forwarded to ChatManager.setConstantChat.
     */
    public byte enterType;
    /**
     * Set in enterChat when a search target is given, cleared by reloadMessages, and exposed
     * through isInSearchResult.
     */
    public boolean inSearchResult;
    /**
     * Null until enterChat creates and registers it; onDestroy unregisters this same instance.
     */
    private MessageListenerForwarder mMsgObserver;
    /**
     * Starts true, so older history is assumed to exist. It is cleared when a previous page, a
     * first page or a queryType 0 query comes back empty, and reloadMessages sets it back to true.
     */
    public boolean hasPrePage = true;
    /**
     * Starts true; only onChatMessageQueried clears it, when a query reaches the latest message.
     */
    public boolean hasNextPage = true;
    /**
     * Supplies the chat_id intent extra in enterChat.
     */
    public final Activity activity;
    // 每条消息文件发送进度的回调时间
    public final HashMap<Long, Long> fileProgressTimes = new HashMap();
    /**
     * Holds the first page delivered while a search target is set, so reloadMessages can replay it
     * after leaving the search position.
     */
    public final ArrayList firstPageMessages = new ArrayList();

    public MsgListPresenterImp(Lifecycle lifecycle, FragmentActivity activity, TimeLineBaseFragment timeLineBaseFragment) {
        super(timeLineBaseFragment);
        this.activity = activity;
        // The model gets a back reference to this presenter through its model field before being
        // stored as mode. The fragment becomes the view through the base constructor.
        MsgListModelImp model = new MsgListModelImp(lifecycle, null);
        model.model = this;
        mode = model;
    }

    @Override
    public final boolean isInSearchResult() {
        return inSearchResult;
    }

    @Override
    public final void checkEmptyMessages() {
        // Calls view.onEmpty only for a non-null empty list; a null result, meaning no model,
        // leaves the view alone.
        ImHandlerUtils.runOrPost(new MainThreadCallback() {
            @Override
            public final void onResult(Object o) {
                List list2 = (List) o;
                if ((list2 != null) && list2.isEmpty() && (view != null)) {
                    view.onEmpty();
                }
            }

            @Override
            public final Object compute() {
                if (mode != null) {
                    return ((MsgListModel) mode).loadMessageList();
                }
                return null;
            }
        });
    }

    /*
     分发消息数据变化
     */
    @Override
    public final void dispatchMessageUpdate(ImMessage message) {
        // Only events for the current chat are handled. Removing the timestamp first means the
        // next progress callback for this id is not throttled, because its last time reads as 0.
        if (message != null && message.chatId == MessageSdk.getCurrentUserInfo().uid && view != null) {
            // 各种数据变化监听
            fileProgressTimes.remove(message.id);
            // Type 2 reports a sent message, type 30 goes to onFileUploaded only for ImFileMessage
            // instances, and type 4 reports an edit; other types are ignored.
            switch (message.msgType) {
                case 2:
                    view.onMessageSent(message);
                    break;
                case 30:
                    if (message instanceof ImFileMessage) {
                        view.onFileUploaded((ImFileMessage) message);
                    }
                    break;
                case 4:
                    view.onMessageEdited(message);
                    break;
            }
        }
    }

    @Override
    public final void onFileUploadProgress(int countPer, int total, ImMessage message) {
        // Only types 2 and 30 in the current chat get progress; the view is checked after the type
        // filter.
        if (message != null && message.chatId == MessageSdk.getCurrentUserInfo().uid
                && (message.msgType == 2 || message.msgType == 30)) {
            if (view == null) {
                return;
            }
            HashMap<Long, Long> hashMap = fileProgressTimes;
            // A message with no entry counts as last updated at 0, so its first progress callback
            // passes the interval check.
            long longValue = hashMap.containsKey(message.id) ? hashMap.get(message.id) : 0L;
            long uptimeMillis = SystemClock.uptimeMillis();
            // Example: the last update was at 1000 ms and the time is now 1050 ms with 5 of 10
            // done; 50 < 80 and the upload is not complete, so the callback is skipped. At 1090 ms
            // it passes and 1090 is stored. A callback with countPer equal to total is never
            // skipped, so the final progress reaches the view.
            if (uptimeMillis - longValue < 80L && countPer != total) {
                LogFacade.debug("MsgListPresenterImp", "onMessageFileUploadProgress return with interval time < 80ms");
                // 距离上次进度回调不足80ms且未完成，直接返回
                return;
            }
            hashMap.put(message.id, uptimeMillis); // 记录该消息最新的进度更新时间
            // 消息各种类型的进度回调
            switch (message.msgType) {
                case 2:
                    view.onMessageSent(message);
                    break;
                case 30:
                    if (message instanceof ImFileMessage) {
                        view.onFileSending((ImFileMessage) message);
                    }
                    break;
            }
        }
    }

    @Override
    public final void checkServiceBound() {
        if ((view != null) && (mode != null) && (ServiceGlobals.isBound())) {
            ((MsgListModel) mode).getClass();
        }
    }

    // 进入会话时调用
    @Override
    public final void enterChat(byte enterType, ImMessage searchMessage) {
        this.enterType = enterType;
        this.searchMessage = searchMessage;
        // The forwarder wraps this presenter, so SDK events come back into the handlers below.
        mMsgObserver = new MessageListenerForwarder(this);
        MessageSdk.registerObserver(mMsgObserver);

        // 延迟500ms后检查并加载首屏消息
        ThreadUtils2.postDelayed(new HistoryReloadTask(this), 500L);
        // The chat id comes from the activity's chat_id extra and defaults to 0 when that extra is
        // absent. Without an activity or intent, it falls back to the current user info uid.
        long chatId = 0L;
        if (activity != null && activity.getIntent() != null) {
            chatId = activity.getIntent().getLongExtra("chat_id", 0L);
        } else {
            chatId = MessageSdk.getCurrentUserInfo().uid;
        }
        // ChatLoadTask is scheduled 100 ms out, ahead of the 500 ms HistoryReloadTask.
        ThreadUtils2.postDelayed(new ChatLoadTask(), 100L);
        // 初始化数据
        inSearchResult = searchMessage != null;

        // enter 聊天
        final long msgChatId = chatId;
        final byte enterTypeCurr = this.enterType;
        // setConstantChat is reached only when MessageSdk is initialized. Otherwise the error is
        // logged, but the observer and both delayed tasks are already in place.
        ImHandlerUtils.checkMainProcess();
        if (!MessageSdk.isInitialized()) {
            YYLog.error("imsdk-message", "MessageSDK#enterChat error, sdk not initialized.");
        } else {
            ChatManager.getInstance().setConstantChat(msgChatId, true, enterTypeCurr, searchMessage);
        }
    }

    @Override
    public final void onReceiveNewMessages(Map<Long, List<ImMessage>> map) {
        LogFacade.info("MsgListPresenterImp", "onReceiveNewMessages");
        // Only the map entry keyed by the current uid is used; other chats' entries are ignored.
        if (!FirebaseReporter.isEmptyMap(map) && (view != null) && (mode != null)) {
            List list = map.get(Long.valueOf(MessageSdk.getCurrentUserInfo().uid));
            if (FirebaseReporter.isEmptyCollection(list)) {
                return;
            }
            Iterator it = list.iterator();
            boolean shouldNotify = false;
            // shouldNotify becomes true if any message's type is 1, 2, 3, 4, 18 or 19. Every
            // message is scanned, even after a match.
            while (it.hasNext()) {
                ImMessage baseMessage = (ImMessage) it.next();
                int msgType = MessageUtils.getMessageType(baseMessage);
                boolean isTargetType = true;
                if (msgType != 4 && msgType != 3 && msgType != 2 && msgType != 1 && msgType != 18 && msgType != 19) {
                    isTargetType = false;
                }
                shouldNotify |= isTargetType;
            }
            if (shouldNotify) {
                // onConnected is signalled before the reload. The reload itself runs whether or
                // not a matching type was seen.
                view.onConnected();
            }
            ImHandlerUtils.runOrPost(new MainThreadCallback() {
                @Override
                public final void onResult(Object o) {
                    List messageList = (List) o;
                    if (view != null && messageList != null) {
                        view.onMessagesPrepended(messageList);
                    }
                }

                @Override
                public final Object compute() {
                    if (mode == null) {
                        return null;
                    }
                    List messageList = ((MsgListModel) mode).loadMessageList();
                    ((MsgListModel) mode).syncExtraDataTime(MessageSdk.getCurrentUserInfo().uid);
                    return messageList;
                }
            });
        }
    }

    @Override
    public final void onPrePageHistoryMessagesLoaded(long chatId, List<ImMessage> list) {
        // list.toString runs before any check, so list must be non-null.
        LogFacade.info("MsgListPresenterImp", "onPrePageHistoryMessagesLoaded chatId:" + chatId + " messages:" + list.toString());
        if ((chatId == MessageSdk.getCurrentUserInfo().uid) && (view != null) && (mode != null)) {
            if (searchMessage != null) {
                LogFacade.info("im_search", "from search result, ignore onPrePageHistoryMessagesLoaded");
                return;
            }
            // An empty page marks the top of history. hasPrePage becomes false, and the view
            // scrolls to bottom and gets onHistoryLoading without a reload.
            if (FirebaseReporter.isEmptyCollection(list)) {
                hasPrePage = false;
                view.onScrollToBottom();
                view.onHistoryLoading();
                return;
            }
            ImHandlerUtils.runOrPost(new MainThreadCallback() {
                @Override
                public final void onResult(Object o) {
                    List list2 = (List) o;
                    if (list2 != null && view != null) {
                        // The view receives the full reloaded list, not only the new page.
                        view.onTopMessagesAdded(list2);
                        view.onScrollToBottom();
                    }
                }

                @Override
                public final Object compute() {
                    if (mode == null) {
                        return null;
                    }
                    return ((MsgListModel) mode).loadMessageList();
                }
            });
        }
    }

    @Override
    public final void onSendMessages(List<ImMessage> messageList) {
        LogFacade.info("MsgListPresenterImp", "onSendMessages");
        if (!FirebaseReporter.isEmptyCollection(messageList) && view != null && mode != null) {
            Iterator<ImMessage> iter = messageList.iterator();
            boolean isMe = false;
            // One message in the current chat is enough. The loop stops at the first match, and
            // the list is reloaded once.
            while (iter.hasNext()) {
                ImMessage next = iter.next();
                if (next.chatId == MessageSdk.getCurrentUserInfo().uid) {
                    isMe = true;
                    break;
                }
            }

            if (isMe) {
                ImHandlerUtils.runOrPost(new MainThreadCallback() {
                    @Override
                    public final void onResult(Object o) {
                        List messages = (List) o;
                        if (view != null && messages != null) {
                            view.onMessagesUpdated(messages);
                        }
                    }

                    @Override
                    public final Object compute() {
                        if (mode != null) {
                            return ((MsgListModel) mode).loadMessageList();
                        }
                        return null;
                    }
                });
            }
        }
    }

    @Override
    public final void onChatIdsChanged(List<Long> chatIds) {
        // Reacts only when the changed ids include the current uid.
        if ((!FirebaseReporter.isEmptyCollection(chatIds)) && (chatIds.contains(MessageSdk.getCurrentUserInfo().uid)) && (view != null) && (mode != null)) {
            ImHandlerUtils.runOrPost(new MainThreadCallback() {
                @Override
                public final void onResult(Object o) {
                    List list2 = (List) o;
                    if (list2 != null && view != null) {
                        view.onMessagesRefreshed(list2);
                    }
                }

                @Override
                public final Object compute() {
                    if (mode != null) {
                        return ((MsgListModel) mode).loadMessageList();
                    }
                    return null;
                }
            });
        }
    }

    @Override
    public final void onMessagesReplaced(List<ImMessage> messageList) {
        if (!FirebaseReporter.isEmptyCollection(messageList) && view != null && mode != null) {
            // matched keeps only the current chat's messages. The callback captures it and passes
            // it to the view as the old messages, with the reloaded list as the new ones.
            List matched = new ArrayList();
            for (ImMessage message : messageList) {
                if (message.chatId == MessageSdk.getCurrentUserInfo().uid) {
                    matched.add(message);
                }
            }
            if (!matched.isEmpty()) {
                ImHandlerUtils.runOrPost(new MainThreadCallback() {
                    @Override
                    public final void onResult(Object o) {
                        List list = (List) o;
                        if (list != null && view != null) {
                            ChatMessageListener2 chatMessageListener = view;
                            List oldMessages = matched;
                            chatMessageListener.onMessagesReplaced(oldMessages, list);
                        }
                    }

                    @Override
                    public final Object compute() {
                        if (mode != null) {
                            return ((MsgListModel) mode).loadMessageList();
                        }
                        return null;
                    }
                });
            }
        }
    }

    @Override
    public final boolean hasPrePageMessages() {
        return hasPrePage;
    }

    @Override
    public final void onPositionedMessagesLoaded(final long chatId, final ImMessage message, final List<ImMessage> list) {
        LogFacade.info("MsgListPresenterImp", "onPositionedMessagesLoaded chatId:" + chatId + " messages:" + list.toString());
        if (chatId == MessageSdk.getCurrentUserInfo().uid && this.view != null && this.mode != null) {
            // An empty result falls back to reloadMessages, which drops the search target and
            // replays firstPageMessages.
            if (FirebaseReporter.isEmptyCollection(list)) {
                LogFacade.info("im_search", "message is empty,reload");
                reloadMessages(chatId);
                return;
            }
            ImHandlerUtils.runOrPost(new MainThreadCallback() {
                @Override
                public final void onResult(Object o) {
                    List list2 = (List) o;
                    if (list2 != null && view != null) {
                        // The reloaded list only decides whether to call the view; the view gets
                        // the original message and list.
                        view.onMessageInserted(chatId, message, list);
                    }
                }

                @Override
                public final Object compute() {
                    if (mode != null) {
                        return ((MsgListModel) mode).loadMessageList();
                    }
                    return null;
                }
            });
        }
    }

    @Override
    public final void onMessageExtraDataChanged(long chatId, long messageId) {
        LogFacade.info("MsgListPresenterImp", "onMessageExtraDataChanged");
        if (chatId == MessageSdk.getCurrentUserInfo().uid && view != null && mode != null) {
            // The lookup for this message is delegated to MessageLookupCallback, which gets this
            // presenter and both ids.
            ImHandlerUtils.runOrPost(new MessageLookupCallback(this, chatId, messageId));
        }
    }

    @Override
    public final void onMessageUpdated(ImMessage message) {
        // Matches dispatchMessageUpdate except that type 30 goes to onFileSending instead of
        // onFileUploaded.
        if (message != null && message.chatId == MessageSdk.getCurrentUserInfo().uid && view != null) {
            // 各种数据变化监听
            fileProgressTimes.remove(message.id);
            switch (message.msgType) {
                case 2:
                    view.onMessageSent(message);
                    break;
                case 30:
                    if (message instanceof ImFileMessage) {
                        view.onFileSending((ImFileMessage) message);
                    }
                    break;
                case 4:
                    view.onMessageEdited(message);
                    break;
            }
        }
    }

    @Override
    public final boolean hasNext() {
        return hasNextPage;
    }

    @Override
    public final void onSendMessageChanged(List<ImMessage> list) {
        LogFacade.info("MsgListPresenterImp", "onSendMessageChanged");
        if ((!FirebaseReporter.isEmptyCollection(list)) && (view != null) && (mode != null)) {
            Iterator it = list.iterator();
            boolean isMe = false;
            while (it.hasNext()) {
                ImMessage baseMessage = (ImMessage) it.next();
                if (baseMessage.chatId == MessageSdk.getCurrentUserInfo().uid) {
                    isMe = true;
                    break;
                }
            }
            if (isMe) {
                ImHandlerUtils.runOrPost(new MainThreadCallback() {
                    @Override
                    public final void onResult(Object o) {
                        List messages = (List) o;
                        if (view != null && messages != null) {
                            view.onMessagesUpdated(messages);
                        }
                    }

                    @Override
                    public final Object compute() {
                        if (mode != null) {
                            return ((MsgListModel) mode).loadMessageList();
                        }
                        return null;
                    }
                });
            }
        }
    }

    @Override
    public final void onFirstPageHistoryMessagesLoaded(final long chatId, List<ImMessage> list) {
        // list.toString runs before any check, so list must be non-null; reloadMessages relies on
        // this path with firstPageMessages.
        LogFacade.info("im_search", "onFirstPageHistoryMessagesLoaded chatId:" + chatId + " messages:" + list.toString());
        if (chatId == MessageSdk.getCurrentUserInfo().uid && view != null && mode != null) {
            // With a search target set, the page replaces any earlier cache in firstPageMessages
            // and is not shown; reloadMessages replays it later.
            if (searchMessage != null) {
                LogFacade.info("im_search", "from search result, ignore first page");
                firstPageMessages.clear();
                firstPageMessages.addAll(list);
                return;
            }
            // An empty first page means there is no older history. hasPrePage is cleared and the
            // empty list still reaches onMessagesAppended.
            if (FirebaseReporter.isEmptyCollection(list)) {
                hasPrePage = false;
                view.onHistoryLoading();
                view.onMessagesAppended(list);
                return;
            }
            ImHandlerUtils.runOrPost(new MainThreadCallback() {
                @Override
                public final void onResult(Object o) {
                    List list2 = (List) o;
                    if (list2 != null && view != null) {
                        view.onMessagesAppended(list2);
                    }
                }

                @Override
                public final Object compute() {
                    // Before reloading, the last message is checked: a BGNoticeMessage of type 2
                    // with status 12 is set to status 11 through MessageSdk before loadMessageList
                    // runs. The size check guards the get on an empty list.
                    List list = MessageSdk.getMessageList(MessageSdk.getCurrentUserInfo().uid);
                    if (list.size() > 0) {
                        ImMessage baseMessage = (ImMessage) list.get(list.size() - 1);
                        if ((baseMessage instanceof BGNoticeMessage) && ((BGNoticeMessage) baseMessage).getType() == 2 && baseMessage.status == 12) {
                            LogFacade.debug("MsgListPresenterImp", "set message to shown " + (int) baseMessage.status);
                            MessageSdk.updateMessageStatus((byte) 11, baseMessage.chatId, baseMessage.id);
                        }
                    }
                    if (mode != null) {
                        return ((MsgListModel) mode).loadMessageList();
                    }
                    return null;
                }
            });
        }
    }

    @Override
    public final void onDestroy() {
        // Base cleanup runs first, then the observer registered in enterChat is removed.
        super.onDestroy();
        MessageSdk.unregisterObserver(mMsgObserver);
    }

    @Override
    public final void onConnectionChanged(List<ImMessage> list) {
        if (view == null) {
            return;
        }
        // The list is ignored; any call is reported to the view as onDisconnected.
        view.onDisconnected();
    }

    @Override
    public final void onMessageChanged(List<ImMessage> list) {
        LogFacade.info("MsgListPresenterImp", "onMessageChanged");
        // Unlike most handlers, this one needs no model. It filters to current-chat messages and
        // hands them straight to onMessagesCleared without a reload.
        if ((!FirebaseReporter.isEmptyCollection(list)) && (view != null)) {
            ArrayList list2 = new ArrayList();
            for (ImMessage msg : list) {
                if (msg.chatId == MessageSdk.getCurrentUserInfo().uid) {
                    list2.add(msg);
                }
            }
            if ((!FirebaseReporter.isEmptyCollection(list2))) {
                view.onMessagesCleared(list2);
            }
        }
    }

    @Override
    public final void onChatMessageQueried(final long chatId, final ImMessage boundaryMessage, final int queryType, final List<ImMessage> messages) {
        // boundaryMessage.content and messages.size are read in the log, so both arguments must be
        // non-null.
        LogFacade.info("im_search", "onChatMessageQueried chatId:" + chatId + "boundaryMessage" + boundaryMessage.content + " messages:" + messages.size());
        if (chatId == MessageSdk.getCurrentUserInfo().uid && view != null && mode != null) {
            // Reaching the latest data ends forward paging. An empty queryType 1 result, or a
            // result containing the last message, clears hasNextPage and reloads, which also drops
            // the search position.
            if ((FirebaseReporter.isEmptyCollection(messages) && queryType == 1) || messages.contains(MessageSdk.getCurrentUserInfo().getLastMessage())) {
                LogFacade.info("im_search", "messages contain last message , reload");
                view.onRetryStarted();
                view.onLoadFinished();
                hasNextPage = false;
                reloadMessages(chatId);
                return;
            }
            // An empty queryType 0 result marks the top of history and is reported to the view
            // without a reload.
            if ((FirebaseReporter.isEmptyCollection(messages) && queryType == 0)) {
                view.onScrollToBottom();
                view.onHistoryLoading();
                hasPrePage = false;
                view.onMessageStatusChanged(chatId, boundaryMessage, queryType, messages);
                return;
            }
            ImHandlerUtils.runOrPost(new MainThreadCallback() {
                @Override
                public final void onResult(Object o) {
                    List list2 = (List) o;
                    if (list2 != null && view != null) {
                        view.onMessageStatusChanged(chatId, boundaryMessage, queryType, messages);
                        // For queryType 0 the view scrolls to bottom; any other value calls
                        // onRetryStarted.
                        if (queryType == 0) {
                            view.onScrollToBottom();
                        } else {
                            view.onRetryStarted();
                        }
                    }
                }

                @Override
                public final Object compute() {
                    if (mode != null) {
                        return ((MsgListModel) mode).loadMessageList();
                    }
                    return null;
                }
            });
        }
    }

    @Override
    public final void reloadMessages(long chatId) {
        // The search state is reset before replaying, so onFirstPageHistoryMessagesLoaded takes
        // its display path instead of caching again.
        searchMessage = null;
        inSearchResult = false;
        hasPrePage = true;
        if (view != null) {
            view.onRetryFailed();
        }
        // The field itself is passed, not a copy, and nothing here clears it, so the cached page
        // stays for later reloads. If it is empty, the first-page path clears hasPrePage again
        // right after it was set true.
        ArrayList allMsg = firstPageMessages;
        LogFacade.info("im_search", "reload message size" + allMsg.size());
        onFirstPageHistoryMessagesLoaded(chatId, allMsg);
    }
}
