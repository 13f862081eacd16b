/*
 * Two callbacks, one for entering the foreground and one for leaving it.
 */
package sg.cymeza.voicechat;

public interface ForegroundListener {
  void onForeground();
  void onBackground();
}
