/*
 * Holds one static int constant, set to 0 when the class loads.
 */
package sg.cymeza.voicechat;

public final class DefaultValues {
   public static final int DEFAULT_VALUE;

   static {
      DEFAULT_VALUE = 0;
      DefaultValues.class.getClassLoader();
   }
}
