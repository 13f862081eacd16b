/*
 * Handles the reply to one page of an offline push pull. A rescode of 200 hands that page's
 * notifications to an OfflinePushTask, posted through PushStatHelper.postWithWakeLock on the other
 * handler along with the receipt time, the current uid wrapper and the page. A null reply, or any
 * other code, reports a failure stat and schedules an offline notify instead. A timeout is only
 * logged.
 */
package sg.cymeza.voicechat.sdk.push.proto;

import android.os.SystemClock;

import java.util.Vector;

import sg.cymeza.voicechat.AppContextHolder2;
import sg.cymeza.voicechat.AppLog;
import sg.cymeza.voicechat.MainHandlerProvider;
import sg.cymeza.voicechat.OfflinePushTask;
import sg.cymeza.voicechat.PushStatHelper;
import sg.cymeza.voicechat.UidConfigHolder;
import sg.cymeza.voicechat.sdk.push.UidWrapper;
import sg.cymeza.voicechat.svcapi.RequestCallback;

class PushProcessor$1 extends RequestCallback<PCS_GetPushNotifyRes> {
    /**
     * The request and page are captured from the enclosing pull so the callbacks can log them and
     * pass the page on.
     */
    final PCS_GetPushNotifyReq val$req;
    final int val$page;
    final PushProcessor outer;

    public PushProcessor$1(final PushProcessor outer, final int page, final PCS_GetPushNotifyReq request) {
        super();
        this.outer = outer;
        this.val$page = page;
        this.val$req = request;
    }

    @Override
    public void onResponse(final PCS_GetPushNotifyRes response) {
        final PushProcessor outer = this.outer;
        final int val$page = this.val$page;
        AppLog.debug("hamo-push", "handleOfflinePush page=" + val$page + ", res{" + response + "}");
        final UidConfigHolder pushContext = outer.pushContext;
        final UidWrapper uidWrapper = pushContext.getUidWrapper();
        if (response == null) {
            AppLog.error("hamo-push", "handleOfflinePush error, response is null.");
        }
        else if (response.rescode == 200) {
            final Vector<SinglePushNotify> pushNotifys = response.pushNotifys;
            final UidWrapper taskUidWrapper = pushContext.getUidWrapper();
            // Captured at receipt, before posting, so the task receives the time the reply
            // arrived.
            final long elapsedRealtime = SystemClock.elapsedRealtime();
            PushStatHelper.postWithWakeLock(AppContextHolder2.appContext, MainHandlerProvider.getOtherHandler(), new OfflinePushTask(outer, pushNotifys, elapsedRealtime, taskUidWrapper, val$page), "sg.cymeza.voicechat.sdk.push.wakeLock:offline");
            // Returning here skips the failure stat and the reschedule below, which only the null
            // and non-200 paths reach.
            return;
        }
        else {
            // seqId is masked so it prints as unsigned.
            AppLog.error("hamo-push", "handleOfflinePush error, rescode=" + response.rescode + ", seq=" + (0xFFFFFFFFL & (long)response.seqId));
        }
        PushStatHelper.reportPushStat(6, uidWrapper, 101, 0L, -1, 0, 0L, null);
        OfflinePushHandler.scheduleOfflineNotify(true);
    }

    @Override
    public void onTimeout() {
        // A timeout neither reports a stat nor reschedules, unlike an error reply.
        AppLog.error("hamo-push", "pullOfflineMessage timeout, seqId=" + (0xFFFFFFFFL & (long)this.val$req.seqId));
    }
}
