/*
 * Callback contract that reports either a Throwable or a success string together with a HashMap.
 */
package sg.cymeza.voicechat;

import java.util.HashMap;

public interface DataCallback3 extends BaseCallback {
  void onError(Throwable error);

  void onSuccess(String str, HashMap om);
}
