package sg.cymeza.voicechat;

import android.content.ContentValues;

/** Marks one funnel step on the tracer for each row built by Tracer.buildFunnelValues. */
public final class MarkFunnelStatRunnable implements Runnable {
    public final Tracer tracer;
    public final ContentValues[] values;

    public MarkFunnelStatRunnable(Tracer tracer, ContentValues[] values) {
        this.tracer = tracer;
        this.values = values;
    }

    @Override
    public final void run() {
        for (ContentValues row : values) {
            if (row == null) {
                LogFacade.error("imsdk-db", "markStep fail, values is null.");
                continue;
            }
            Integer senderUid = row.getAsInteger("key_funnel_msg_sender");
            Long fromSeq = row.getAsLong("key_funnel_msg_fromseq");
            Integer step = row.getAsInteger("key_funnel_step");
            Integer nextStep = row.getAsInteger("key_funnel_nextstep");
            Long uptime = row.getAsLong("key_funnel_uptime");
            if (senderUid == null || fromSeq == null || step == null || nextStep == null || uptime == null) {
                LogFacade.error("imsdk-db", "markStep fail, incomplete values: " + row);
                continue;
            }
            tracer.markStep(fromSeq, uptime, senderUid, step, nextStep);
        }
    }
}
