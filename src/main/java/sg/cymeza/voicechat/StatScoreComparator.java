/*
 * Comparator that orders profile counters by count, highest first, by computing obj2 minus obj, so
 * a count of 9 sorts before a count of 4.
 */
package sg.cymeza.voicechat;

import java.util.Comparator;

import sg.dalvadex.live.room.stat.AudienceLiveStat;

// Sorts profile counters by count, highest first.
public final class StatScoreComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return (int) (((AudienceLiveStat.ProfileCounter) obj2).count - ((AudienceLiveStat.ProfileCounter) obj).count);
    }
}
