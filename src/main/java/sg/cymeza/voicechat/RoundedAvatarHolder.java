/*
 * Holds the views of an avatar item: a RoundAllCornerConstraintLayout, returned as the root by
 * getRoot, and an ImageView.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;

import sg.ixvalin.live.uicustom.layout.rounded.RoundAllCornerConstraintLayout;

public final class RoundedAvatarHolder implements ViewBinding3 {
  @Override
  public final View getRoot() {
    return layout;
  }

  public final RoundAllCornerConstraintLayout layout;

  public final ImageView avatar;

  public RoundedAvatarHolder(
          RoundAllCornerConstraintLayout layout,
          ImageView avatar) {
    this.layout = layout;
    this.avatar = avatar;
  }
}
