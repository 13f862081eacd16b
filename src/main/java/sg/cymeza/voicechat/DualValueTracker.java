/*
 * Records the latest (x, y) input and keeps a pair of values whose axes swap when reversed is set.
 * Integer.MIN_VALUE on an axis means no value and keeps the stored one.
 */
package sg.cymeza.voicechat;

public final class DualValueTracker {
   public boolean reversed;
   public boolean valid;
   public int previousX;
   public int previousY;
   public int inputY;
   public int inputX;
   public int valueY;
   public int valueX;

   public final void update(int x, int y) {
      this.inputX = x;
      this.inputY = y;
      this.valid = true;
      // For example, with reversed set, update(5, Integer.MIN_VALUE) sets valueY to 5 and leaves
      // valueX unchanged. update never touches previousX or previousY.
      if (this.reversed) {
         if (y != Integer.MIN_VALUE) {
            this.valueX = y;
         }

         if (x != Integer.MIN_VALUE) {
            this.valueY = x;
         }
      } else {
         if (x != Integer.MIN_VALUE) {
            this.valueX = x;
         }

         if (y != Integer.MIN_VALUE) {
            this.valueY = y;
         }
      }
   }
}
