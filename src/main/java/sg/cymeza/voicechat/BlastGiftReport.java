package sg.cymeza.voicechat;

import sg.cymeza.voicechat.sdk.stat.GNStatReportWrapper;

/** Reports how playing a blast gift's full-screen animation went. */
public final class BlastGiftReport {
    private BlastGiftReport() {
    }

    /**
     * type is the package played (5 mp4, 6 hevc mp4, -1 unknown), cost the ms since playing began, error the
     * failure text (null on success), result 1 for success and 2 for failure, entityId the gift message's id.
     */
    public static void reportBlastPlay(int type, long cost, String error, int result, int giftId, long entityId) {
        GNStatReportWrapper stat = new GNStatReportWrapper();
        stat.putData("type", String.valueOf(type));
        stat.putData("cost", String.valueOf(cost));
        stat.putData("error", error == null ? "" : error);
        stat.putData("result", String.valueOf(result));
        stat.putData("gift_id", String.valueOf(giftId));
        stat.putData("entity_id", String.valueOf(entityId));
        StatReporter.report(stat, "blast_gift_play", "BlastGiftReport");
    }
}
