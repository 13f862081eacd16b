/*
 * Classifies a speed code where 2 and 4 are the recognised values. flagOf maps 4 to 1 and every
 * other value, including 2, to 0.
 */
package sg.cymeza.voicechat;

public final class StateUtils {

  public static boolean isTwoOrFour(int speed) {
    return speed == 2
        || speed == 4;
  }

  public static boolean isFour(int speed) {
    return speed == 4;
  }

  public static int flagOf(int speed) {
    if (speed == 2) {
      return 0;
    }
    if (speed == 4) {
      return 1;
    }
    return 0;
  }
}
