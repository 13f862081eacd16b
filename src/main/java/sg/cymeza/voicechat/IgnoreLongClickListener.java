/*
 * Long-press handler that returns false, so the long press is never consumed.
 */
package sg.cymeza.voicechat;

import android.view.View;

import sg.dalvadex.live.post.preview.PicturePreviewFragment;

/**
 * 长按不消费事件
 */
public final class IgnoreLongClickListener implements View.OnLongClickListener {
  @Override
  public final boolean onLongClick(View v) {
    int i = PicturePreviewFragment.DEFAULT_INDEX;
    return false;
  }
}
