/*
 * When run, sends a full-link video stat through the owner's stat sender, together with a new
 * sequence number. A null stat does nothing and consumes no sequence number.
 */
package sg.cymeza.voicechat;

import com.yy.sdk.client.PCS_MediaVideoFullLinkStat;

import sg.cymeza.voicechat.sdk.stat.StatManager2;

public final class MediaLinkStatReporter implements Runnable {
    public final StatReporter5 owner;
    public final PCS_MediaVideoFullLinkStat stat;

    public MediaLinkStatReporter(StatReporter5 statReporter5, PCS_MediaVideoFullLinkStat linkStat) {
        this.owner = statReporter5;
        this.stat = linkStat;
    }

    @Override
    public final void run() {
        PCS_MediaVideoFullLinkStat linkStat = this.stat;
        if (linkStat != null) {
            StatReporter5 statReporter5 = this.owner;
            FeatureMarker featureMarker = statReporter5.statSender;
            // The number is taken only after the null check. The sender is cast to StatManager2,
            // so any other FeatureMarker implementation would throw ClassCastException.
            int next = statReporter5.seqGenerator.next();
            ((StatManager2) featureMarker).enqueueStat(linkStat, 131533, next);
        }
    }
}
