/*
 * Callback that shows or hides a timeline activity's new-user icon according to the Boolean first
 * element of a Pair2 result. It reports an IM info event only when it shows the icon.
 */
package sg.cymeza.voicechat;

import android.view.View;
import sg.dalvadex.live.imchat.timeline.TimelineActivity;

public final class TimelineVisibilityListener implements Callback7 {
  public final TimelineActivity activity;

  public TimelineVisibilityListener(TimelineActivity timelineActivity) {
    this.activity = timelineActivity;
  }

  @Override
  public final void onResult(Object obj) {
    Pair2 pair = (Pair2) obj;
    TimelineActivity current = TimelineActivity.instance;
    TimelineActivity chatMessageRecord = this.activity;
    // getClass acts as a null check, throwing NullPointerException before any view is touched if
    // the activity is null.
    chatMessageRecord.getClass();
    if (((Boolean) pair.first).booleanValue()) {
      chatMessageRecord.newUserIcon.setVisibility(View.VISIBLE);
      ReportUtils.reportImInfo(14, (int) chatMessageRecord.chatId, 1, "1", 1);
      return;
    }
    chatMessageRecord.newUserIcon.setVisibility(View.GONE);
  }
}
