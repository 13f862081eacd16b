/*
 * Lazily created singleton with two booleans; ready is set true on creation, and isEnabled returns
 * false regardless of state.
 */
package sg.cymeza.voicechat;

public final class SingletonFlag {

  public static SingletonFlag instance;

  public boolean pending;
  public boolean ready;

  /**
   * Returns the singleton of this class.
   */
  public static SingletonFlag getInstance() {
    if (instance == null) {
      instance = new SingletonFlag();
      instance.ready = true;
    }
    return instance;
  }

  public boolean isEnabled() {
    return false;
  }
}
