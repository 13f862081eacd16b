package sg.cymeza.voicechat;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.yy.iheima.image.avatar.YYAvatar;

import sg.ixvalin.live.image.YYNormalImageView;
import sg.ixvalin.live.widget.MarqueeAppCompatTextView;
import sg.dalvadex.live.pk.common.view.pk.CommonCenterPlayView;
import sg.dalvadex.live.pk.guest.view.play.GuestPkBottomMsgHighlightBtn;
import sg.dalvadex.live.pk.guest.view.play.GuestPkProgressView;

/**
 * Holds the views of one inflated layout. Each constructor argument is stored unchanged in the
 * field of the same name, and there are no null checks, so a view missing from the layout shows up
 * as a null field. The argument order matches the field declaration order, starting with root and
 * ending with timeText. With 31 arguments of repeated types, swapping two neighbours compiles
 * silently. Examples are two YYAvatar or two MarqueeAppCompatTextView arguments.
 */
public final class PkViewBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final YYNormalImageView leftCover;

  public final GuestPkBottomMsgHighlightBtn bottomHighlightBtn;

  public final MarqueeAppCompatTextView titleLeft;

  public final MarqueeAppCompatTextView titleRight;

  public final ConstraintLayout topPanel;

  public final ConstraintLayout bottomPanel;

  public final CommonCenterPlayView centerPlayView;

  public final FrameLayout frame;

  public final Space leftSpace;

  public final Space rightSpace;

  public final YYAvatar topAvatar;

  public final YYNormalImageView leftAvatar;

  public final YYAvatar centerAvatar;

  public final View leftDivider;

  public final YYAvatar extraAvatar;

  public final View extraDivider;

  public final YYNormalImageView bottomImage;

  public final YYNormalImageView rightCover;

  public final YYAvatar bottomAvatar;

  public final YYNormalImageView rightImage;

  public final YYAvatar rightAvatar;

  public final View bottomDivider;

  public final YYAvatar rightFrame;

  public final View rightDivider;

  public final GuestPkProgressView progressView;

  public final Group groupIds;

  public final AppCompatTextView countText;

  public final AppCompatTextView scoreText;

  public final TextView statusText;

  public final AppCompatTextView timeText;

  public PkViewBinding(ConstraintLayout root, YYNormalImageView leftCover,
      GuestPkBottomMsgHighlightBtn bottomHighlightBtn, MarqueeAppCompatTextView titleLeft,
      MarqueeAppCompatTextView titleRight, ConstraintLayout topPanel,
      ConstraintLayout bottomPanel, CommonCenterPlayView centerPlayView, FrameLayout frame,
      Space leftSpace, Space rightSpace, YYAvatar topAvatar, YYNormalImageView leftAvatar,
      YYAvatar centerAvatar, View leftDivider, YYAvatar extraAvatar, View extraDivider,
      YYNormalImageView bottomImage, YYNormalImageView rightCover, YYAvatar bottomAvatar,
      YYNormalImageView rightImage, YYAvatar rightAvatar, View bottomDivider,
      YYAvatar rightFrame, View rightDivider, GuestPkProgressView progressView,
      Group groupIds, AppCompatTextView countText, AppCompatTextView scoreText,
      TextView statusText, AppCompatTextView timeText) {
    this.root = root;
    this.leftCover = leftCover;
    this.bottomHighlightBtn = bottomHighlightBtn;
    this.titleLeft = titleLeft;
    this.titleRight = titleRight;
    this.topPanel = topPanel;
    this.bottomPanel = bottomPanel;
    this.centerPlayView = centerPlayView;
    this.frame = frame;
    this.leftSpace = leftSpace;
    this.rightSpace = rightSpace;
    this.topAvatar = topAvatar;
    this.leftAvatar = leftAvatar;
    this.centerAvatar = centerAvatar;
    this.leftDivider = leftDivider;
    this.extraAvatar = extraAvatar;
    this.extraDivider = extraDivider;
    this.bottomImage = bottomImage;
    this.rightCover = rightCover;
    this.bottomAvatar = bottomAvatar;
    this.rightImage = rightImage;
    this.rightAvatar = rightAvatar;
    this.bottomDivider = bottomDivider;
    this.rightFrame = rightFrame;
    this.rightDivider = rightDivider;
    this.progressView = progressView;
    this.groupIds = groupIds;
    this.countText = countText;
    this.scoreText = scoreText;
    this.statusText = statusText;
    this.timeText = timeText;
  }

  /**
   * Returns the outer ConstraintLayout, which is the view a caller attaches or sets as content;
   * the other fields are its descendants.
   */
  @Override
  public final View getRoot() {
    return root;
  }
}
