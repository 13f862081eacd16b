package sg.cymeza.voicechat;

import java.util.Comparator;

import sg.dalvadex.live.room.stat.AudienceLiveStat;

/** Sorts event counters by count, highest first. */
public final class RoomStatComparator implements Comparator<AudienceLiveStat.EventCounter> {
    @Override
    public int compare(AudienceLiveStat.EventCounter a, AudienceLiveStat.EventCounter b) {
        return Long.compare(b.count, a.count);
    }
}
