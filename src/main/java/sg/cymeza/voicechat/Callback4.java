/*
 * Callback with no arguments and no result.
 */
package sg.cymeza.voicechat;

public interface Callback4 {
  void onCallback();
}
