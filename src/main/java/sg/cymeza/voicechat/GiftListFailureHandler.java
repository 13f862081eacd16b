/*
 * Handles a failed gift-list fetch. It clears the last gift load time, logs the error code and
 * reports the failure with a cause tag under "check_version".
 */
package sg.cymeza.voicechat;

import android.util.SparseArray;

import sg.dalvadex.live.outLet.GiftLet;

public final class GiftListFailureHandler implements GiftLet.GiftFetchCallback {
    public final SparseArray callbacks;
    public final StatReporter2 context;

    public GiftListFailureHandler(SparseArray callbacks, StatReporter2 statReporter2) {
        this.callbacks = callbacks;
        this.context = statReporter2;
    }

    public final void onFailure(int i) {
        // Resets the stored load time to 0 before reporting.
        GiftUtils.lastGiftLoadTime = 0L;
        YYLog.error("gift_tag", "fetchGifts onGetGiftList failed errCode = " + i);
        boolean connected = AppUtils3.isConnected();
        StatReporter2 statReporter2 = this.context;
        // Connectivity is checked first, so while offline any code, even 13, reports
        // linkd-not-connected. Only when connected do 13, 1000 and -1 get their own tags, and
        // every other code reports server-error.
        if (!connected) {
            statReporter2.getReportData().putData("check_version", "linkd-not-connected");
        } else if (i == 13) {
            statReporter2.getReportData().putData("check_version", "timeout");
        } else if (i == 1000) {
            statReporter2.getReportData().putData("check_version", "batch-failure");
        } else if (i == -1) {
            statReporter2.getReportData().putData("check_version", "reset");
        } else {
            statReporter2.getReportData().putData("check_version", "server-error");
        }
        // Sends the report once the tag has been set on every path.
        statReporter2.report();
    }
}
