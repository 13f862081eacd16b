/*
 * Prepares post red-point state for a logged-in user when run. Visitors only get a log line. Other
 * users have the unread count zeroed and PostRedPointManager's push callback registered with the
 * session manager. A PostRedPointRefresher coroutine is then started on the primary scope, and the
 * notify registration is updated last.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.post.notice.PostRedPointManager;
import sg.dalvadex.live.post.notice.PostRedPointManager$notifyPushCallBack$2$1;

public final class PostRedPointInitTask implements Runnable {
    @Override
    public final void run() {
        // Visitor accounts stop here, so none of the state below is touched.
        if (((AccountService.Holder) null).accountApi.isVisitor()) {
            LogFacade.info("PostRedPointManager", "initData isVisitor");
            return;
        }
        LogFacade.info("PostRedPointManager", "initData");
        PostRedPointManager postRedPointManager = PostRedPointManager.instance;
        LogFacade.info("PostRedPointManager", "cleanData");
        // The count is cleared before the callback is registered and the refresh is launched.
        PostRedPointManager.unreadCount = 0;
        YYLog.info("PostRedPointManager", "unregisterNotificationNotify");
        SessionManager2.getInstance().addPushCallBack((PostRedPointManager$notifyPushCallBack$2$1) PostRedPointManager.notifyPushCallBack.getValue());
        CoroutineBuilders.launchWithDefaults(CoroutineScopes.primaryScope, null, null, new PostRedPointRefresher(2, null), 3);
        PostRedPointManager.updateNotifyRegistration();
    }
}
