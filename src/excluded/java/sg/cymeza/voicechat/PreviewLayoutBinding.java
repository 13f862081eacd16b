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
 * Holds the views of one inflated layout. Every field is set once and none is checked for null.
 */
public final class PreviewLayoutBinding implements LayoutBinding {
  public final PreviewView cameraPreview;
  public final ShapeFrameLayout previewFrame;
  public final Group previewGroup;
  public final ImageView imageA, imageB, imageC, imageD;
  public final ConstraintLayout root;
  public final TextView titleText;
  public final ShapeTextView statusText;
  public final UIDesignCommonButton primaryButton, secondaryButton;
  public final Space spacer;
  public final Group controlGroup;

  /**
   * Arguments are positional and ordered differently from the fields. Swapping same-typed ones,
   * such as the two buttons or imageA to imageD, still compiles but binds the wrong view.
   */
  public PreviewLayoutBinding(
      ConstraintLayout root,
      UIDesignCommonButton secondaryButton,
      UIDesignCommonButton primaryButton,
      Group controlGroup,
      Group previewGroup,
      ShapeFrameLayout previewFrame,
      ImageView imageA,
      ImageView imageB,
      ImageView imageC,
      ImageView imageD,
      PreviewView cameraPreview,
      Space spacer,
      TextView titleText,
      ShapeTextView statusText) {
    this.root = root;
    this.secondaryButton = secondaryButton;
    this.primaryButton = primaryButton;
    this.controlGroup = controlGroup;
    this.previewGroup = previewGroup;
    this.previewFrame = previewFrame;
    this.imageA = imageA;
    this.imageB = imageB;
    this.imageC = imageC;
    this.imageD = imageD;
    this.cameraPreview = cameraPreview;
    this.spacer = spacer;
    this.titleText = titleText;
    this.statusText = statusText;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
