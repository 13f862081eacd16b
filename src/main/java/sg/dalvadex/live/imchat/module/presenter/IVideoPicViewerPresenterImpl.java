/*
 * Presenter for a picture and video viewer tied to one chat, whose id is held in chatId. It builds
 * its own IVideoPicViewerInteractorImpl model, links that model back to itself, and registers an
 * ImMessageObserver with MessageSdk; onDestroy unregisters it. SDK message events are filtered
 * against chatId. On a match they trigger refreshMessages, which hands a PicListCallback to
 * ImHandlerUtils.runOrPost. Recalls instead post a VideoPicDispatchTask. Incoming messages and
 * video messages go to the model, and status text goes to the view as an error.
 */
package sg.dalvadex.live.imchat.module.presenter;

import androidx.lifecycle.Lifecycle;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import sg.ixvalin.sdk.message.datatype.ImMessage;
import sg.cymeza.voicechat.ImMessageCallback;
import sg.cymeza.voicechat.ImMessageObserver;
import sg.cymeza.voicechat.ImHandlerUtils;
import sg.cymeza.voicechat.LogUtils;
import sg.cymeza.voicechat.MessageHandler;
import sg.cymeza.voicechat.MessageListener;
import sg.cymeza.voicechat.MessageSdk;
import sg.cymeza.voicechat.PicListCallback;
import sg.cymeza.voicechat.Subscription;
import sg.cymeza.voicechat.ThreadUtils2;
import sg.cymeza.voicechat.VideoPicDispatchTask;
import sg.cymeza.voicechat.core.mvp.presenter.BasePresenterImpl;
import sg.dalvadex.live.imchat.datatypes.BGVideoMessage;
import sg.dalvadex.live.imchat.module.model.IVideoPicViewerInteractorImpl;

public class IVideoPicViewerPresenterImpl
        extends BasePresenterImpl<ImMessageCallback, MessageHandler>
        implements MessageListener
{
    /**
     * Changed by onTimeUpdate and read by the observer's filters, so once the id changes, events
     * for the old id stop triggering refreshes.
     */
    public long chatId;
    private ImMessageObserver mObserver;

    public IVideoPicViewerPresenterImpl(Lifecycle lifecycle, ImMessageCallback callback, long chatId)
    {
        super(callback);

        this.chatId = chatId;
        IVideoPicViewerInteractorImpl interactor = new IVideoPicViewerInteractorImpl(lifecycle, null);
        // Links the interactor back to this presenter.
        interactor.model = this;
        this.mode = interactor;

        this.mObserver = new MessageObserver();
        // Registration starts in the constructor, so onDestroy must run to remove the observer
        // from MessageSdk.
        MessageSdk.registerObserver(this.mObserver);
    }

    public static void refreshMessages(IVideoPicViewerPresenterImpl presenter)
    {
        // The refresh is not done inline; it is handed to ImHandlerUtils.runOrPost as a
        // PicListCallback built for this presenter.
        ImHandlerUtils.runOrPost(new PicListCallback(presenter));
    }

    @Override
    public final void onImMessage(ImMessage message)
    {
        if (this.mode != null)
        {
            Subscription subscription = ((MessageHandler)this.mode).convertMessage(message);
            // Each conversion subscription is collected in the base presenter's subscriptions.
            this.subscriptions.add(subscription);
        }
    }

    @Override
    public final void onBgVideoMessage(BGVideoMessage message, String extra)
    {
        if (this.mode != null)
            ((MessageHandler)this.mode).showVideoMessage(message, extra);
    }

    @Override
    public final void onStatus(String text)
    {
        if (this.view != null)
            this.view.onError(text);
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        MessageSdk.unregisterObserver(this.mObserver);
    }

    @Override
    public final void onTimeUpdate(long chatId)
    {
        this.chatId = chatId;
    }

    public final class MessageObserver extends ImMessageObserver
    {
        @Override
        public final void onMessagesByChatFetched(Map<Long, List<ImMessage>> map)
        {
            // A null map is ignored. chatId is boxed to Long for the lookup, matching the
            // Map<Long, ...> keys.
            if (map != null)
                if (map.containsKey(IVideoPicViewerPresenterImpl.this.chatId))
                    IVideoPicViewerPresenterImpl.refreshMessages(IVideoPicViewerPresenterImpl.this);
        }

        @Override
        public final void onMessagesLoaded(long id, List<ImMessage> messages)
        {
            if (id == IVideoPicViewerPresenterImpl.this.chatId)
                IVideoPicViewerPresenterImpl.refreshMessages(IVideoPicViewerPresenterImpl.this);
        }

        @Override
        public final void onMessagesUpdated(List<ImMessage> messages)
        {
            if (messages != null)
            {
                Iterator<ImMessage> iterator = messages.iterator();
                // Scans until the first message of this chat, then returns, so a batch refreshes
                // at most once. With chatId 42 and messages from chats 7, 42, 42, the refresh
                // fires at the second item.
                while (iterator.hasNext())
                {
                    ImMessage message = iterator.next();
                    if (message.chatId == IVideoPicViewerPresenterImpl.this.chatId)
                    {
                        IVideoPicViewerPresenterImpl.refreshMessages(IVideoPicViewerPresenterImpl.this);
                        return;
                    }
                }
            }
        }

        @Override
        public final void onMessagesAdded(List<ImMessage> messages)
        {
            if ((messages != null) && (messages.size() > 0))
            {
                // Only the first message's chatId decides, so a batch whose first item belongs to
                // another chat does not refresh.
                if (messages.get(0).chatId == IVideoPicViewerPresenterImpl.this.chatId)
                    IVideoPicViewerPresenterImpl.refreshMessages(IVideoPicViewerPresenterImpl.this);
            }
        }

        @Override
        public final void onMessagesLoadedFromCache(List chatIds, boolean force)
        {
            // A true force refreshes regardless of the id list. Otherwise a null list is skipped
            // and the boxed chatId is looked up in it.
            if ((force) || ((chatIds != null) && (chatIds.contains(Long.valueOf(IVideoPicViewerPresenterImpl.this.chatId)))))
                IVideoPicViewerPresenterImpl.refreshMessages(IVideoPicViewerPresenterImpl.this);
        }

        @Override
        public final void onMessagesDeleted(List<ImMessage> messages)
        {
            // Deletions use the same per-chat scan as updates.
            onMessagesUpdated(messages);
        }

        @Override
        public final void onMessagesFetchedByChat(long id, List<ImMessage> messages)
        {
            if (id == IVideoPicViewerPresenterImpl.this.chatId)
                IVideoPicViewerPresenterImpl.refreshMessages(IVideoPicViewerPresenterImpl.this);
        }

        @Override
        public final void onMessageRecall(List<ImMessage> messages)
        {
            if (messages != null)
            {
                Iterator<ImMessage> iterator = messages.iterator();
                while (iterator.hasNext())
                {
                    ImMessage message = iterator.next();
                    if (message.chatId == IVideoPicViewerPresenterImpl.this.chatId)
                    {
                        LogUtils.info("IPictureViewerPresenterImpl", "Recall " + IVideoPicViewerPresenterImpl.this.chatId);
                        // A recall in this chat posts a VideoPicDispatchTask carrying the whole
                        // recalled list, not only this chat's messages, and does not call
                        // refreshMessages.
                        ThreadUtils2.post(new VideoPicDispatchTask(IVideoPicViewerPresenterImpl.this, messages));
                        return;
                    }
                }
            }
        }

        @Override
        public final void onRefresh()
        {
            // Refreshes unconditionally, with no chatId filter.
            IVideoPicViewerPresenterImpl.refreshMessages(IVideoPicViewerPresenterImpl.this);
        }
    }
}
