/*
 * View binding whose bind method looks up every required child of a root view by id, fails on the
 * first one that is missing, and stores the results in final fields. getRoot hands back the
 * ConstraintLayout root. groupPreview and groupConfirm are ConstraintLayout groups, which change
 * the visibility of the views they reference together, so one call can swap between the capture
 * views and the photo-confirm views.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import sg.ixvalin.live.uidesign.button.UIDesignCommonButton;
import sg.dalvadex.live.pkd.ShapeFrameLayout;
import sg.dalvadex.live.pkd.ShapeTextView;

/**
 * Binding of the eye-match capture page (layout e3): the camera preview with its mask and capture
 * button, and the taken photo with its mask and the retake and confirm buttons.
 */
public final class PreviewLayoutBinding implements ViewBinding3 {
  public final ConstraintLayout root;
  public final Space spaceStatusBar;
  public final ImageView ivBack;
  public final ShapeTextView tvStreamingStatus;
  public final TextView tvCaptureTips;
  public final ShapeFrameLayout previewFrame;
  public final PreviewView preview;
  public final ImageView ivPreviewMask;
  public final ImageView ivCapture;
  public final ImageView ivPhoto;
  public final ImageView ivPhotoMask;
  public final UIDesignCommonButton btnRetake;
  public final UIDesignCommonButton btnConfirm;
  public final Group groupPreview;
  public final Group groupConfirm;

  public PreviewLayoutBinding(ConstraintLayout root, Space spaceStatusBar, ImageView ivBack, ShapeTextView tvStreamingStatus,
      TextView tvCaptureTips, ShapeFrameLayout previewFrame, PreviewView preview, ImageView ivPreviewMask, ImageView ivCapture,
      ImageView ivPhoto, ImageView ivPhotoMask, UIDesignCommonButton btnRetake, UIDesignCommonButton btnConfirm,
      Group groupPreview, Group groupConfirm) {
    this.root = root;
    this.spaceStatusBar = spaceStatusBar;
    this.ivBack = ivBack;
    this.tvStreamingStatus = tvStreamingStatus;
    this.tvCaptureTips = tvCaptureTips;
    this.previewFrame = previewFrame;
    this.preview = preview;
    this.ivPreviewMask = ivPreviewMask;
    this.ivCapture = ivCapture;
    this.ivPhoto = ivPhoto;
    this.ivPhotoMask = ivPhotoMask;
    this.btnRetake = btnRetake;
    this.btnConfirm = btnConfirm;
    this.groupPreview = groupPreview;
    this.groupConfirm = groupConfirm;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  /**
   * T is inferred on each call from the constructor parameter the result fills. A view of the
   * wrong class therefore fails with a ClassCastException at that argument in bind, not inside
   * this method.
   */
  private static <T extends View> T require(int id, View root) {
    T view = ViewBindingUtils.findChildViewById(id, root);
    if (view == null) {
      // getResourceName gives the full resource name of the id, so the error names the missing
      // view instead of showing a bare number.
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return view;
  }

  /**
   * The root cast is evaluated first, so a root that is not a ConstraintLayout throws
   * ClassCastException. The lookups then run left to right, so the first id not found under root
   * throws and no binding is built.
   */
  public static PreviewLayoutBinding bind(View root) {
    return new PreviewLayoutBinding((ConstraintLayout) root,
        require(R.id.space_status_bar, root),
        require(R.id.iv_back, root),
        require(R.id.tv_streaming_status, root),
        require(R.id.tv_capture_tips, root),
        require(R.id.preview_frame, root),
        require(R.id.preview, root),
        require(R.id.iv_preview_mask, root),
        require(R.id.iv_capture, root),
        require(R.id.iv_photo, root),
        require(R.id.iv_photo_mask, root),
        require(R.id.btn_retake, root),
        require(R.id.btn_confirm, root),
        require(R.id.group_preview, root),
        require(R.id.group_confirm, root));
  }
}
