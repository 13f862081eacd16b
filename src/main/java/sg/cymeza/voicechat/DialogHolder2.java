/*
 * Holds one dialog with its key, anchor view and container, plus a static map of dialogs that all
 * holders share.
 */
package sg.cymeza.voicechat;

import android.app.Dialog;
import android.view.View;

import java.util.HashMap;

import sg.dalvadex.live.widget.MaxHeightFrameLayout;

public final class DialogHolder2 {
  public static final HashMap dialogs = new HashMap();
  public Dialog dialog;
  public String key;
  public View anchorView;
  public MaxHeightFrameLayout container;
  public static boolean keepRecords = false;

  /**
   * Does nothing unless the dialog is showing, so dialog must be set before this is called. An
   * exception from dismiss is swallowed, and the key is then removed from the shared map under its
   * lock unless keepRecords is true.
   */
  public final void dismiss() {
    if (this.dialog.isShowing()) {
      try {
        this.dialog.dismiss();
      } catch (Exception e) {
      }
      synchronized (dialogs) {
        if (!keepRecords) {
          dialogs.remove(key);
        }
      }
    }
  }
}
