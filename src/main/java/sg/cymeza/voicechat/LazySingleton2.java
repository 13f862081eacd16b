/*
 * Singleton built lazily through the holder idiom: INSTANCE is created once, when Holder is first
 * initialized.
 */
package sg.cymeza.voicechat;

public final class LazySingleton2 implements Marker14 {

  public static final class Holder {
    public static final LazySingleton2 INSTANCE = new LazySingleton2();
  }

}
