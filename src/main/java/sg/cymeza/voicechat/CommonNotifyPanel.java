package sg.cymeza.voicechat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.yy.iheima.image.avatar.YYAvatar;

import sg.dalvadex.live.component.roompanel.view.SimpleScrollTextView;
import sg.ixvalin.live.image.YYNormalImageView;

/**
 * Room-wide banner sent by the server: slides in, scrolls its content once (or stays for the configured time),
 * then slides out and hands the container to the next panel.
 */
public final class CommonNotifyPanel extends BaseBannerPanel {
    private static final String TAG = "LiveRoomCommonNotifyPanel";
    private static final long ANIM_DURATION = 750L;
    private static final long PAUSE_DURATION = 2500L;
    private static final long MAX_SCROLL_TIME = 57500L;

    public RoomSeatItemBinding panelViews;
    public View bannerView;
    /** Scroll x the content starts from. */
    public int bannerStyle;
    /** Content scroll speed, px per second. */
    public int bannerHeight = ScreenUtils.dpToPx(30.0f);
    /** Stay time from the server in ms; 0 means the panel stays until its content has scrolled. */
    public long showStayTime;
    /** Set once the panel no longer waits for its content scroll to end. */
    public boolean isIdle;

    public final Runnable dismissTask = new AnimationRunnable(this, 0);
    public final Runnable timeoutTask = new MultiTaskRunnable3(this, 4);
    public final Runnable contentScrollTask = new DeferredRunnable2(this, 1);
    public final LiveRoomNotifyCallback autoHideTask = new LiveRoomNotifyCallback(this);

    private String image1;
    private String image2;
    private String border;
    private int imageType;
    private int backgroundType;
    private String backgroundColor;
    private String content;
    private String deeplink;
    private String buttonBgColor;
    private String buttonBorderColor;
    private String buttonStr;
    private String buttonLink;
    private int style;
    private String arrowColor;

    public CommonNotifyPanel(Context context) {
        super(context);
    }

    @Override
    public boolean init(Bundle args) {
        if (args == null) {
            return false;
        }
        content = args.getString("content");
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        image1 = args.getString("image1");
        image2 = args.getString("image2");
        border = args.getString("border");
        imageType = args.getInt("imageType");
        backgroundType = args.getInt("backgroundType");
        backgroundColor = args.getString("backgroundColor");
        deeplink = args.getString("deeplink");
        buttonBgColor = args.getString("buttonBGColor");
        buttonBorderColor = args.getString("buttonBDColor");
        buttonStr = args.getString("buttonStr");
        buttonLink = args.getString("buttonLink");
        style = args.getInt("style");
        arrowColor = args.getString("arrowColor");
        showStayTime = Math.max(0L, args.getLong("stayTime")) * 1000L;
        long shown = showStayTime > 0 ? showStayTime : MAX_SCROLL_TIME + PAUSE_DURATION;
        stayTime = ANIM_DURATION + PAUSE_DURATION + shown + 2 * ANIM_DURATION;
        return true;
    }

    @Override
    protected View createView(ViewGroup container) {
        View root = LayoutInflater.from(container.getContext()).inflate(R.layout.live_common_notify_panel, container, false);
        RoomSeatItemBinding views = new RoomSeatItemBinding(
                (ConstraintLayout) root,
                (TextView) root.findViewById(R.id.tv_notify_button),
                (YYNormalImageView) root.findViewById(R.id.iv_notify_cover),
                (YYAvatar) root.findViewById(R.id.iv_notify_avatar_one),
                (YYAvatar) root.findViewById(R.id.iv_notify_avatar_two),
                (YYAvatar) root.findViewById(R.id.iv_notify_avatar_three),
                (ImageView) root.findViewById(R.id.iv_notify_arrow),
                (YYNormalImageView) root.findViewById(R.id.iv_notify_photo_one),
                (YYNormalImageView) root.findViewById(R.id.iv_notify_photo_two),
                (YYNormalImageView) root.findViewById(R.id.iv_notify_photo_three),
                (ImageView) root.findViewById(R.id.iv_notify_bg),
                (ConstraintLayout) root.findViewById(R.id.cl_notify_content),
                (ConstraintLayout) root.findViewById(R.id.cl_notify_button),
                (SimpleScrollTextView) root.findViewById(R.id.tv_notify_marquee));
        panelViews = views;
        bannerView = root;
        bindImages(views);
        bindBackground(views);
        views.marqueeText.setText(Html.fromHtml(content));
        views.marqueeText.setOnClickListener(v -> openLink(deeplink));
        if (!TextUtils.isEmpty(buttonStr)) {
            views.bottomBar.setVisibility(View.VISIBLE);
            views.titleText.setText(buttonStr);
            GradientDrawable buttonBg = new GradientDrawable();
            buttonBg.setCornerRadius(ScreenUtils.dpToPx(13.0f));
            buttonBg.setColor(parseColor(buttonBgColor, Color.TRANSPARENT));
            buttonBg.setStroke(ScreenUtils.dpToPx(1.0f), parseColor(buttonBorderColor, Color.TRANSPARENT));
            views.bottomBar.setBackground(buttonBg);
            views.bottomBar.setOnClickListener(v -> openLink(TextUtils.isEmpty(buttonLink) ? deeplink : buttonLink));
            if (style > 0) {
                views.badgeIcon.setVisibility(View.VISIBLE);
                views.badgeIcon.setColorFilter(parseColor(arrowColor, Color.WHITE), PorterDuff.Mode.SRC_IN);
            }
        }
        return root;
    }

    private void bindImages(RoomSeatItemBinding views) {
        switch (imageType) {
            case 1:
                showImage(views.coverImage, image1);
                break;
            case 2:
                showAvatar(views.avatarOne, image1);
                break;
            case 3:
                showAvatar(views.avatarOne, image1);
                showAvatar(views.avatarTwo, image2);
                break;
            case 4:
                showImage(views.photoOne, image1);
                showImage(views.photoTwo, image2);
                break;
            default:
                break;
        }
    }

    private void showImage(YYNormalImageView view, String url) {
        if (!TextUtils.isEmpty(url)) {
            view.setVisibility(View.VISIBLE);
            view.setImageUrl(url);
        }
    }

    private void showAvatar(YYAvatar view, String url) {
        if (!TextUtils.isEmpty(url)) {
            view.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(border)) {
                view.setRoundingBorder(ScreenUtils.dpToPx(1.0f), parseColor(border, Color.WHITE));
            }
            view.loadUrl(url);
        }
    }

    /** backgroundType 2: backgroundColor is an image url made into a nine-patch; otherwise a solid colour. */
    private void bindBackground(RoomSeatItemBinding views) {
        ImageView bg = views.statusIcon;
        int width = ScreenUtils.dpToPx(300.0f);
        int height = ScreenUtils.dpToPx(48.0f);
        if (backgroundType == 2 && !TextUtils.isEmpty(backgroundColor)) {
            ImageRequest request = ImageRequest.fromUri(Uri.parse(backgroundColor));
            Fresco.getImagePipeline().fetchDecodedImage(request, null)
                    .subscribe(new NotifyBackgroundLoader(bg, this, width, height), CallerThreadExecutor.getInstance());
        } else {
            setCircularBitmap(bg, TextUtils.isEmpty(backgroundColor) ? "#00D2E5" : backgroundColor, width, height);
        }
    }

    private void openLink(String link) {
        if (!TextUtils.isEmpty(link)) {
            DeepLinkLauncher.show3(null, link, context);
        }
    }

    @Override
    protected void onShow(View view) {
        Animation enter = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        enter.setDuration(ANIM_DURATION);
        enter.setAnimationListener(new sg.cymeza.voicechat.AnimationEndListener(this));
        view.startAnimation(enter);
    }

    @Override
    public void release() {
        isIdle = true;
        MainHandler2.removeCallbacks(timeoutTask);
        MainHandler2.removeCallbacks(dismissTask);
        MainHandler2.removeCallbacks(contentScrollTask);
        // The timeout task posts the slide-out on the other main-thread handler.
        MainHandler.Companion.remove(dismissTask);
        RoomSeatItemBinding views = panelViews;
        if (views != null && views.marqueeText.animator != null) {
            views.marqueeText.animator.cancel();
        }
        panelViews = null;
        super.release();
        bannerView = null;
    }

    /** Fills the view with a rounded bar of the given colour; an unparsable colour falls back to #00D2E5. */
    public static void setCircularBitmap(ImageView view, String color, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(parseColor(color, Color.parseColor("#00D2E5")));
        float radius = height / 2.0f;
        new Canvas(bitmap).drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        view.setImageBitmap(bitmap);
    }

    private static int parseColor(String color, int fallback) {
        if (TextUtils.isEmpty(color)) {
            return fallback;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            LogFacade.warn(TAG, "bad color " + color);
            return fallback;
        }
    }

    /** End of the slide-out: the panel is done. */
    public static final class AnimationEndListener extends AnimationListenerAdapter {
        public final CommonNotifyPanel panel;

        public AnimationEndListener(CommonNotifyPanel panel) {
            this.panel = panel;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            View view = panel.bannerView;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            panel.finish();
        }
    }
}
