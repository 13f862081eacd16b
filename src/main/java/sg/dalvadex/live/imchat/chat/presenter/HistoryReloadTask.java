/*
 * Scheduled 500 ms after MsgListPresenterImp.enterChat, this task loads the current uid's message
 * list from MessageSdk and feeds it to the presenter's onFirstPageHistoryMessagesLoaded. The load
 * happens only when the SDK reports no cached messages for that uid and a view is attached. The
 * view must also be a TimelineFragment or IMReportMsgListFragment showing no messages, or the
 * presenter must hold a search target. The presenter is captured at construction and read both
 * when the task runs and inside the callback.
 */
package sg.dalvadex.live.imchat.chat.presenter;

import java.util.List;

import sg.cymeza.voicechat.ImHandlerUtils;
import sg.cymeza.voicechat.MainThreadCallback;
import sg.cymeza.voicechat.MessageSdk;
import sg.dalvadex.live.imchat.chat.view.TimelineFragment;
import sg.dalvadex.live.imchat.report.IMReportMsgListFragment;

public final class HistoryReloadTask implements Runnable {
    public final MsgListPresenterImp presenter;

    public HistoryReloadTask(MsgListPresenterImp messageListPresenter) {
        this.presenter = messageListPresenter;
    }

    @Override
    public final void run() {
        MsgListPresenterImp parser = presenter;
        // 列表为空或处于搜索定位时，从本地加载首屏消息
        boolean isMessageListPresenter = (parser.view instanceof TimelineFragment) && ((TimelineFragment) parser.view).messageCount() <= 0;
        // Both view checks treat a count of zero or below as empty. Any other view type fails both
        // checks, so for such a view only a search target can trigger the load.
        boolean isMessageBGMenuFragment = (parser.view instanceof IMReportMsgListFragment) && ((IMReportMsgListFragment) parser.view).messageCount() <= 0;
        boolean isMessageSearch = parser.searchMessage != null;
        boolean hasCachedMessages = MessageSdk.hasCachedMessages(MessageSdk.getCurrentUserInfo().uid);
        // A true hasCachedMessages suppresses the load entirely, even for an empty list or a
        // search entry.
        if (!hasCachedMessages && parser.view != null && (isMessageListPresenter || isMessageBGMenuFragment || isMessageSearch)) {
            ImHandlerUtils.runOrPost(new MainThreadCallback() {
                @Override
                public final void onResult(Object o) {
                    List result = (List) o;
                    // The uid is read again here rather than reused from run. With a search target
                    // set, the presenter caches this list in firstPageMessages instead of showing
                    // it.
                    presenter.onFirstPageHistoryMessagesLoaded(MessageSdk.getCurrentUserInfo().uid, result);
                }

                @Override
                public final Object compute() {
                    List messageList = MessageSdk.getMessageList(MessageSdk.getCurrentUserInfo().uid);
                    return messageList;
                }
            });
        }
    }
}
