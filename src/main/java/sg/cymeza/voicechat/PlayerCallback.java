/*
 * Listener interface for the player's ready, stop and pause states, and for error, warning,
 * message and event strings.
 */
package sg.cymeza.voicechat;

public interface PlayerCallback {
  void onReady();

  void onError(String message);

  void onStop();

  void onPause();

  void onMessage(String message);

  void onWarning(String message);

  void onEvent(String event);

}
