/*
 * Orders Size objects by pixel area, ascending, or reversed when descending is set.
 */
package sg.cymeza.voicechat;

import android.util.Size;

import java.util.Comparator;

public final class SizeAreaComparator implements Comparator {
    public final boolean descending;

    public SizeAreaComparator(boolean descending) {
        this.descending = descending;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        Size a = (Size) lhs;
        Size b = (Size) rhs;

        // Width and height are widened to long before multiplying, so large sizes cannot overflow
        // int; for example, 1920x1080 gives 2073600.
        long areaA = (long) a.getWidth() * a.getHeight();

        long areaB = (long) b.getWidth() * b.getHeight();

        // signum reduces the difference to -1, 0 or 1, so negating it cannot overflow.
        int rawComparison = Long.signum(areaA - areaB);
        return descending ? -rawComparison : rawComparison;
    }
}
