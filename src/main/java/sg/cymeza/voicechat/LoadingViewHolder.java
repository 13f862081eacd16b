/*
 * Prepares the loading indicator inside a live video container. It inflates the loading stub if
 * still present, finds the loading layout and image, and either removes the image on weak or
 * downgraded devices or keeps its background animation.
 */
package sg.cymeza.voicechat;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class LoadingViewHolder {
    /**
     * Evaluated once when the class loads, so later changes to these performance settings do not
     * affect it.
     */
    public static final boolean skipAnimation = PerformanceHelper.isP1WeakDeviceAdapt() || PerformanceHelper.isDowngradeEnabled();
    public ImageView loadingImage;
    public AnimationDrawable loadingAnimation;
    public final LinearLayout loadingLayout;

    public LoadingViewHolder(FrameLayout containerView) {
        View inflated = containerView.findViewById(R.id.vs_live_video_loading);
        // The instanceof check also covers a null result, so an absent or already-inflated stub is
        // skipped.
        if (inflated instanceof ViewStub) {
            (((ViewStub) inflated)).inflate();
        }
        loadingLayout = (LinearLayout) containerView.findViewById(R.id.ll_live_video_loading);
        loadingImage = (ImageView) containerView.findViewById(R.id.iv_live_video_loading);
        if (loadingImage != null) {
            if (skipAnimation) {
                ViewGroup parentView = (ViewGroup) loadingImage.getParent();
                if (parentView != null) {
                    parentView.removeView(loadingImage);
                }
                // In this branch loadingAnimation is never set, so callers must handle both fields
                // being null.
                loadingImage = null;
            } else {
                loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
            }
        }
        TextView textView = (TextView) containerView.findViewById(R.id.tv_live_video_loading);
    }
}
