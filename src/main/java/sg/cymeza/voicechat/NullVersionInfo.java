/*
 * Has no state; toString always returns the fixed text "null/null/0".
 */
package sg.cymeza.voicechat;

public final class NullVersionInfo {

  @Override
  public final String toString() {
    return "null/null/0";
  }
}
