/*
 * Singleton JSON element. Every UnitKey equals every other one, and all of them share one
 * class-based hash.
 */
package sg.cymeza.voicechat;

public final class UnitKey extends JsonElement {

  public static final UnitKey INSTANCE = new UnitKey();

  @Override
  public boolean equals(Object other) {
    return this == other || other instanceof UnitKey;
  }

  @Override
  public int hashCode() {
    return UnitKey.class.hashCode();
  }
}
