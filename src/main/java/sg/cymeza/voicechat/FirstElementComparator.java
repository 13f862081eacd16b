/*
 * Orders int arrays ascending by their element at index 0, by subtraction.
 */
package sg.cymeza.voicechat;

import java.util.Comparator;

public final class FirstElementComparator implements Comparator<int[]> {
   @Override
   public final int compare(int[] coord1, int[] coord2) {
      return coord1[0] - coord2[0];
   }
}
