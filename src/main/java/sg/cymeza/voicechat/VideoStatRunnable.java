package sg.cymeza.voicechat;

import com.yy.sdk.client.PCS_MediaVideoFullLinkEventStat;

/** Queues one video link event stat on the stat sender, off the binder thread. */
public final class VideoStatRunnable implements Runnable {
    public final StatReporter5 owner;
    public final PCS_MediaVideoFullLinkEventStat stat;

    public VideoStatRunnable(StatReporter5 owner, PCS_MediaVideoFullLinkEventStat stat) {
        this.owner = owner;
        this.stat = stat;
    }

    @Override
    public final void run() {
        // A null stat is dropped, like the video link stat.
        if (stat != null && owner.statSender != null) {
            owner.statSender.enqueueStat(stat, PCS_MediaVideoFullLinkEventStat.URI, owner.seqGenerator.next());
        }
    }
}
