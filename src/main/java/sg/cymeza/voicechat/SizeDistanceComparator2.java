/*
 * Orders Sizes by how close their ResolutionPresets.area is to the target, nearest first. With
 * target 100, areas 90 and 120 give 10 − 20 = −10, so 90 sorts first.
 */
package sg.cymeza.voicechat;

import android.util.Size;

import java.util.Comparator;

public final class SizeDistanceComparator2 implements Comparator {

    public final int target;

    public SizeDistanceComparator2(int target) {
        this.target = target;
    }

    @Override
    public final int compare(Object first, Object second) {
        Size firstSize = (Size) first;
        Size secondSize = (Size) second;
        int firstArea = ResolutionPresets.area(firstSize);
        int target = this.target;
        return Math.abs(firstArea - target) - Math.abs(ResolutionPresets.area(secondSize) - target);
    }
}
