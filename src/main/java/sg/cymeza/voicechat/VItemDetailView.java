/*
 * Handles clicks on a gift item's detail panel and shows that panel with a fade-in. Every click
 * first releases the gift panel component found from target. A click on tv_detail then opens the
 * item's actUrl, if it has one, through a web route. ShowContainerTask hides containerView,
 * removes any pending hideAnimTask and animates the view's alpha to 1 over 500 ms. The view
 * becomes visible, clickable and focusable when that animation starts.
 */
package sg.cymeza.voicechat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import sg.dalvadex.live.gift.parcel.VParcelInfoBean;
import sg.dalvadex.live.protocol.payment.UserVitemInfo;
import sg.dalvadex.live.widget.MarqueeTextView;

public final class VItemDetailView implements View.OnClickListener {

    /** The gift panel view this detail panel belongs to. */
    public final Object target;

    public View containerView;

    public VParcelInfoBean parcelInfo;
    public ImageView iconView;
    public MarqueeTextView marqueeView;
    public boolean animating;
    public ShowContainerTask hideAnimTask;
    public ActivityGiftHost itemInfoSource;


    public VItemDetailView(Object object) {
        this.target = object;
    }

    @Override
    public final void onClick(View v) {
        // target must be a ViewGroup; any other object makes every click throw ClassCastException.
        ViewGroup delegate = (ViewGroup) target;

        // Happens for every clicked view, before the id check.
        GiftUtils.releaseQuietly(
                GiftPanelLocator.getGiftPanelComponent(delegate));
        if (v.getId() == R.id.tv_detail) {

            VParcelInfoBean webUrl = this.parcelInfo;

            UserVitemInfo itemInfo;
            // A null parcelInfo or a null mVItemInfo gives a null actUrl instead of an exception.
            String actUrl = webUrl != null && (itemInfo = webUrl.mVItemInfo) != null ? itemInfo.itemInfo.actUrl : null;

            // isEmpty treats null and "" alike, so both skip navigation.
            if (!TextUtils.isEmpty(actUrl)) {


                RotyPostcard postcardRoute = EncoderUtils.createWebProcessRoute();
                postcardRoute.putStringExtra("url", actUrl);
                postcardRoute.putBooleanExtra("extra_title_from_web", true);
                postcardRoute.putBooleanExtra("require_token_first", true);
                postcardRoute.navigate();
            }

        }
    }

    public static final class ShowContainerTask
            implements Runnable {
        public final VItemDetailView detail;

        public ShowContainerTask(VItemDetailView detail) {
            this.detail = detail;
        }

        @Override
        public final void run() {
            View drawerView = detail.containerView;

            if (drawerView != null) {
                // Set to GONE first; the listener below makes it VISIBLE only once the animation
                // starts.
                drawerView.setVisibility(View.GONE);

                ThreadUtils2.removeUiCallbacks(detail.hideAnimTask);

                Animator.AnimatorListener listener = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        VItemDetailView detail = ShowContainerTask.this.detail;

                        detail.containerView.setVisibility(View.VISIBLE);
                        detail.containerView.setClickable(true);
                        detail.containerView.requestFocus();
                        detail.containerView.setFocusable(true);
                        detail.containerView.setFocusableInTouchMode(true);
                    }
                };

                // Alpha animates from its current value to 1, so a view already at alpha 1 shows
                // no fade. setListener replaces any listener set earlier on this view's animator.
                detail.containerView.animate()
                        .setDuration(500L)
                        .alpha(1.0f)
                        .setListener(listener)
                        .start();
            }
        }
    }
}
