/*
 * When the dialog it is attached to is dismissed, for whatever cause, marks the live activity's
 * view model as not visible.
 */
package sg.cymeza.voicechat;

import android.content.DialogInterface;

import sg.dalvadex.live.room.entries.activities.LiveActivityComp;

public final class LiveActivityDismissListener implements DialogInterface.OnDismissListener {
  public final LiveActivityComp activity;

  public LiveActivityDismissListener(LiveActivityComp liveActivityComp) {
    this.activity = liveActivityComp;
  }

  @Override
  public final void onDismiss(DialogInterface dialogInterface) {
    this.activity.getActivityViewModel().setVisible(false);
  }
}
