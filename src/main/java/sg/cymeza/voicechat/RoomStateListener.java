/*
 * Callback contract for a room's state and events, adding to AudioCallback2 hooks that carry
 * messages, flags, state codes and event ids, plus an isActive query.
 */
package sg.cymeza.voicechat;

public interface RoomStateListener extends AudioCallback2 {
  void onError(String message);
  void onCancel();
  boolean isActive();
  void onToggle(String key, boolean value);
  void onNotice(String body);
  void onStateChanged(int state, String message, boolean flag);
  void onEventReported(int type, String action, long id, String extra);
  void onMessage(String msg);
}
