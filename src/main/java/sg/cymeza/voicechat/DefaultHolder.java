/*
 * Two constructors that do nothing; the int argument is ignored.
 */
package sg.cymeza.voicechat;

public class DefaultHolder {
  public DefaultHolder() {}

  public DefaultHolder(int i) {}
}
