package sg.cymeza.voicechat;

import android.content.ContentValues;

public final class FunnelStepRunnable implements Runnable {
    public final Tracer helper;
    public final ContentValues[] values;

    public FunnelStepRunnable(Tracer statHelper, ContentValues[] contentValuesArr) {
        this.helper = statHelper;
        this.values = contentValuesArr;
    }

    @Override
    public final void run() {
        String str;
        Tracer helper = this.helper;
        ContentValues[] values = this.values;
        // Keys are checked in this order. The first missing key sets the error message, which is
        // logged under imsdk-db before the loop moves on to the next entry.
        for (ContentValues contentValues : values) {
            if (contentValues == null) {
                str = "markStep fail, values is null.";
            } else {
                Integer asInteger = contentValues.getAsInteger("key_funnel_msg_sender");
                if (asInteger == null) {
                    str = "markStep fail, senderUid is null.";
                } else {
                    Long asLong = contentValues.getAsLong("key_funnel_msg_fromseq");
                    if (asLong == null) {
                        str = "markStep fail, fromSeq is null.";
                    } else {
                        Integer asInteger2 = contentValues.getAsInteger("key_funnel_step");
                        if (asInteger2 == null) {
                            str = "markStep fail, step is null.";
                        } else {
                            Integer asInteger3 = contentValues.getAsInteger("key_funnel_nextstep");
                            if (asInteger3 == null) {
                                str = "markStep fail, nextStep is null.";
                            } else {
                                Integer asInteger4 = contentValues.getAsInteger("key_funnel_uptime");
                                if (asInteger4 == null) {
                                    str = "markStep fail, uptime is null.";
                                } else {
                                    // Example: sender 7 with from-sequence 100 looks up the stat
                                    // keyed by the pair (7, 100).
                                    Pair2 pair2 = new Pair2<>(asInteger, asLong);
                                    FunnelStat2 funnelStat2 = (FunnelStat2) helper.sessionStats.get(pair2);
                                    if (funnelStat2 == null) {
                                        LogFacade.error("StatHelper", "markStep error, stat is not exist, key=" + pair2);
                                        // A missing stat returns from run, so the rest of the
                                        // batch is not processed; a missing field, by contrast,
                                        // skips only its own entry.
                                        return;
                                    }
                                    LogFacade.info("StatHelper", "markStep, result --> " + funnelStat2.markStep(asInteger2, asInteger3, asInteger4.longValue()));
                                    // Skips the error log shared by the missing-field branches.
                                    continue;
                                }
                            }
                        }
                    }
                }
            }
            LogFacade.error("imsdk-db", str);
        }
    }
}
