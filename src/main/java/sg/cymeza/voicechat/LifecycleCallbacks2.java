/*
 * Declares pause, stop and destroy callbacks for an implementer to receive.
 */
package sg.cymeza.voicechat;

public interface LifecycleCallbacks2 {
  void onPause();
  void onDestroy();
  void onStop();
}
