/*
 * Holder for a shared instance and its config broadcast receiver.
 */
package sg.cymeza.voicechat;

public final class MultiProcessConfig {

  public static MultiProcessConfig INSTANCE;
  public ConfigReceiver receiver;
}
