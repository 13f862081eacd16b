/*
 * View binding for a page rooted at a ConstraintLayout. It holds an avatar view, a frame layout, a
 * text view, a spacer, five plain views and many nested bindings for sub-layouts. Every field
 * except one comes straight from the constructor; the relation title binding is built from the
 * root inside the constructor. getRoot returns the root, and getHeader exposes layoutTop.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import sg.dalvadex.live.match.eye.view.EyeMatchAvatarView;

public final class ViewHolderBinding3 implements ViewBinding3 {
  public final ConstraintLayout root;
  public final EyeMatchAvatarView avatarView;
  public final FrameLayout frameLayout;
  public final ItemViewHolder3 holderC;
  public final GroupBinding groupA;
  public final HolderABinding holderA;
  public final PagerViewBinding holderU;
  public final TextView textView;
  public final SecondaryGroupBinding groupB;
  public final ViewBindingHolder holderH;
  public final ViewWrapper4 holderD;
  public final View viewP, viewO, viewN, viewM, viewL;
  public final EyeMatchAvatarBinding holderE;
  public final MessageViewHolder holderI;
  public final RelationItemsBinding holderF;
  public final ReportBlockBinding holderG;
  public final Space spacer;
  public final PhotoPreviewBinding layoutPhotoPreview;
  public final PersonalTopBinding layoutTop;
  public final PhotoWellBinding layoutPhotoWell;
  /** The "you have been blocked" cover of the page. */
  public final BeenBlockBinding beenBlock;
  /** The relation block's title (above the fans/follow/friend items). */
  public final RelationTitleBinding layoutRelation;

  /**
   * The parameter order differs from the field declaration order (spacer comes third, and viewL to
   * viewP follow the text view in ascending order), so callers must follow this list rather than
   * the fields.
   */
  public ViewHolderBinding3(
      ConstraintLayout root,
      EyeMatchAvatarView avatarView,
      Space spacer,
      GroupBinding groupA,
      SecondaryGroupBinding groupB,
      PagerViewBinding holderU,
      HolderABinding holderA,
      ItemViewHolder3 holderC,
      ViewWrapper4 holderD,
      EyeMatchAvatarBinding holderE,
      RelationItemsBinding holderF,
      ReportBlockBinding holderG,
      ViewBindingHolder holderH,
      MessageViewHolder holderI,
      FrameLayout frameLayout,
      TextView textView,
      View viewL,
      View viewM,
      View viewN,
      View viewO,
      View viewP,
      PhotoPreviewBinding layoutPhotoPreview,
      PersonalTopBinding layoutTop,
      PhotoWellBinding layoutPhotoWell,
      BeenBlockBinding beenBlock) {
    this.root = root;
    this.avatarView = avatarView;
    this.spacer = spacer;
    this.groupA = groupA;
    this.groupB = groupB;
    this.holderU = holderU;
    this.holderA = holderA;
    this.holderC = holderC;
    this.holderD = holderD;
    this.holderE = holderE;
    this.holderF = holderF;
    this.holderG = holderG;
    this.holderH = holderH;
    this.holderI = holderI;
    this.frameLayout = frameLayout;
    this.textView = textView;
    this.viewL = viewL;
    this.viewM = viewM;
    this.viewN = viewN;
    this.viewO = viewO;
    this.viewP = viewP;
    this.layoutPhotoPreview = layoutPhotoPreview;
    this.layoutTop = layoutTop;
    this.layoutPhotoWell = layoutPhotoWell;
    this.beenBlock = beenBlock;
    // This field is not passed in but bound from root here, so construction depends on
    // RelationTitleBinding.bind finding its views under root.
    this.layoutRelation = RelationTitleBinding.bind(root);
  }

  /** The top bar (back, edit, more and post-notice buttons), as the page components name it. */
  public final PersonalTopBinding getHeader() {
    return layoutTop;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
