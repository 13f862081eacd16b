/*
 * Appends its four string arguments to the given list in argument order; ChipUtilsV2 fills
 * mediatekAliases this way.
 */
package sg.dalvadex.mediasdk.util;

import java.util.ArrayList;

public final class ChipListUtils {

    public static void addChipAliases(ArrayList<String> list, String first, String second, String third, String fourth) {
        list.add(first);
        list.add(second);
        list.add(third);
        list.add(fourth);
    }

}
