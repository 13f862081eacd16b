/*
 * One click listener serves two debug screens. Type 0 dismisses a SearchDebugToolsDialog target,
 * and any other type calls findText(false) on a TextViewerActivity target.
 */
package sg.cymeza.voicechat;

import android.view.View;

import sg.dalvadex.live.debugtool.setting.view.SearchDebugToolsDialog;
import sg.dalvadex.live.debugtool.view.textviewer.TextViewerActivity;

public final class DebugToolClickListener implements View.OnClickListener {

  public final int type;
  public final Object target;

  /**
   * The target must match the type, or the cast in onClick throws a ClassCastException.
   */
  public DebugToolClickListener(Object target, int type) {
    this.type = type;
    this.target = target;
  }

  @Override
  public final void onClick(View view) {
    switch (type) {
      case 0:
        ((SearchDebugToolsDialog) target).dismiss();
        return;
      default:
        ((TextViewerActivity) target).findText(false);
        return;
    }
  }
}
