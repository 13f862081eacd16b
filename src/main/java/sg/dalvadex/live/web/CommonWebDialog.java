/*
 * Shows a web page inside a dialog whose position, size, background, navigation buttons and
 * dismissal behaviour all come from an arguments Bundle. Builder writes that Bundle, and onCreate
 * reads it back into the public fields and picks a theme. onCreateDialog, onCreateView,
 * onViewCreated and onStart then build the dialog, inflate the layouts, configure the WebView and
 * size the window through buildWindowParams. A single WebDialogDelegate, created lazily by
 * getController, holds the views and the WebView for all lifecycle methods; its host points back
 * at this fragment until onDestroyView clears it. The page is loaded in onActivityCreated, or
 * straight into the existing WebView when showWithUrl is called on an added dialog.
 */
package sg.dalvadex.live.web;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import sg.cymeza.voicechat.GradientBackgroundConfig;
import sg.cymeza.voicechat.NewResourceUtils;
import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.common.materialprogressbar.MaterialProgressBar;
import sg.cymeza.voicechat.core.base.BaseDialogFragment;
import sg.cymeza.voicechat.GiftLogger;
import sg.cymeza.voicechat.ConfigHolder3;
import sg.cymeza.voicechat.ProgressHolder;
import sg.cymeza.voicechat.DialogUtils;
import sg.cymeza.voicechat.DialogFragmentUtils;
import sg.cymeza.voicechat.DelayedPostRunnable;
import sg.cymeza.voicechat.EdgeToEdgeWindowKt;
import sg.cymeza.voicechat.DeviceCpuInfo;
import sg.cymeza.voicechat.FileChooserHandler;
import sg.cymeza.voicechat.Tag;
import sg.cymeza.voicechat.PageStateHolder;
import sg.cymeza.voicechat.WebDialogDelegate;
import sg.cymeza.voicechat.WebViewHostDelegate;
import sg.cymeza.voicechat.BackgroundTask2;
import sg.cymeza.voicechat.IndexRange;
import sg.cymeza.voicechat.ActivityHost;
import sg.cymeza.voicechat.MainHandler2;
import sg.cymeza.voicechat.AppUtils3;
import sg.cymeza.voicechat.ClickDispatcher7;
import sg.cymeza.voicechat.DimenUtils;
import sg.cymeza.voicechat.FileChooserChromeClient;
import sg.cymeza.voicechat.ResourceUtils;
import sg.cymeza.voicechat.WebDialogKeyListener;
import sg.cymeza.voicechat.ResultMapper;
import sg.cymeza.voicechat.CommonWebDialogClickListener;
import sg.cymeza.voicechat.FoldableDeviceUtil;
import sg.cymeza.voicechat.WebDialogAnimatorListener;
import sg.cymeza.voicechat.CommonWebViewClient;
import sg.dalvadex.live.pay.common.PayClientSource;
import sg.dalvadex.live.widget.SimpleToolbar;

public class CommonWebDialog extends BaseDialogFragment implements ActivityHost {

    /**
     * Page address; every load passes it through rewriteUrl first, and getController copies it
     * into the delegate when the delegate is first created.
     */
    public String url;
    public String title;
    /**
     * Layout mode: 1 centres the dialog, 2 fills the screen, 3 is a bottom sheet without dim, and
     * 0, 4 and any other value are bottom sheets; isBottomStyle counts 0, 3 and 4.
     */
    public int showType;
    /**
     * Corner radius in pixels; 0 makes onStart fall back to 20dp.
     */
    public int radius;
    /**
     * Background colour; -1 means white in onStart.
     */
    public int background;
    public boolean fitFullScreen;
    public boolean transparent;
    /**
     * Requested size in pixels; 0 or less means unset, and the getDialogWidth and getDialogHeight
     * rules then pick a default.
     */
    public int showWidth;
    public int showHeight;
    /**
     * Bit mask for navigation controls read in onViewCreated: 1 toolbar, 2 back button, 4 close
     * button; -1 derives them from showType instead.
     */
    public int navStyle;
    /**
     * Layout for the WebView stub; 0 or less lets getNavConfig choose one from showType and
     * transparent.
     */
    public int layoutId;
    public boolean dismissOnLoadError;
    /**
     * Set in onCreate when the Bundle held a dimAmount other than the -1 default; only then does
     * buildWindowParams apply dimAmount and keep fullscreen dim.
     */
    public boolean hasDimAmount;
    public float dimAmount;
    public boolean forceSetWidth;
    public boolean forceSetHeight;
    /**
     * Cached by getNavConfig on first call, so later changes to showType, layoutId or navStyle do
     * not reach it.
     */
    public IndexRange navConfig;
    public int systemUiVisibility = -1;
    public boolean fullScreenAbleDismiss;
    /**
     * Window animation style; -1 keeps the one chosen from showType in onStart.
     */
    public int windowAnim = -1;
    /**
     * When above 0, timeoutTask is posted this many milliseconds after onViewCreated;
     * cancelTimeout removes it.
     */
    public long timeoutMillis = -1;
    public boolean cancelable = true;
    public boolean canceledOnTouchOutside;
    public int tintColor;
    public boolean useFitLandscape;

    /**
     * Outer layout from onCreateView; onStart paints the dialog background on it.
     */
    public ViewGroup rootView;
    /**
     * Created once by getController and shared by every lifecycle method; stays null until then,
     * which the null checks in onPause, onResume and onDestroyView rely on.
     */
    public WebDialogDelegate controller;
    /**
     * Handed to the delegate in getController and called in onViewCreated once the WebView is
     * ready.
     */
    public WebViewReadyCallback callback;

    /**
     * One-shot flag: the first dismiss starts the exit animation and clears it, so the next
     * dismiss really closes the dialog.
     */
    public boolean dismissWithAnim;
    public final BackgroundTask2 timeoutTask = new BackgroundTask2(this, 3);
    public DismissListener dismissListener;
    public boolean navTransparent = false;
    public boolean statusTransparent = false;

    public boolean supportPay = false;
    public PayClientSource paySource = PayClientSource.RECOMMEND_PAY_DIALOG_NOT_INIT;
    /**
     * Posted 200 ms after every onResume and removed in onDestroyView.
     */
    public final DelayedPostRunnable delayedTask = new DelayedPostRunnable(this, 9);

    /**
     * Collects options and turns them into the arguments Bundle in build; keys it does not expose
     * are written with fixed values such as no title, no exit animation and no timeout.
     */
    public static final class Builder {
        public String url;
        public int showType;
        /**
         * -1 is the "no colour" value that onStart turns into white.
         */
        public int background = -1;
        public int width;
        public int height;
        public int radius;
        public boolean transparent;
        public boolean dismissOnLoadError;
        public float dimAmount;
        public boolean forceSetWidth;
        public boolean forceSetHeight;
        public WebViewReadyCallback callback;
        /**
         * -1 lets onViewCreated derive the navigation controls from showType.
         */
        public int navStyle = -1;
        public int windowAnim = -1;
        public boolean fitFullScreen;
        public boolean cancelable = true;
        /** A tap outside the dialog closes it. */
        public boolean canceledOnTouchOutside;
        /** Colour of the back and close buttons; 0 keeps their own. */
        public int tintColor;
        public boolean supportSendGift;
        public boolean supportPay;
        public PayClientSource paySource = PayClientSource.RECOMMEND_PAY_DIALOG_NOT_INIT;
        public boolean navTransparent;
        public boolean statusTransparent;

        public Builder() {
        }

        public final int getBackgroundColor() {
            return background;
        }

        public final void setBackgroundColor(int color) {
            background = color;
        }

        public final int getCornerRadius() {
            return radius;
        }

        public final void setCornerRadius(int cornerRadius) {
            radius = cornerRadius;
        }

        /** True keeps the height within the dialog's maximum; false uses the given height as is. */
        public final boolean getHeightLimited() {
            return !forceSetHeight;
        }

        public final void setHeightLimited(boolean limited) {
            forceSetHeight = !limited;
        }

        /**
         * Only Bundle values are reapplied by onCreate; the callback is set on the instance
         * directly and never enters the Bundle. A null url becomes an empty string.
         */
        public final CommonWebDialog build() {
            if (url == null) {
                url = "";
            }
            Bundle bundle = new Bundle();
            bundle.putString("URL", url);
            bundle.putInt("RADIUS", radius);
            bundle.putInt("BACKGROUND", background);
            bundle.putInt("SHOW_HEIGHT", height);
            bundle.putInt("SHOW_WIDTH", width);
            bundle.putInt("SHOW_TYPE", showType);
            bundle.putInt("SHOW_WEB_NAV_STYLE", navStyle);
            // A null title makes onCreate's getString fall back to its own default title, since
            // Bundle.getString returns the default for a null value.
            bundle.putString("SHOW_TITLE", null);
            bundle.putBoolean("SHOW_FIT_FULL_SCREEN", fitFullScreen);
            bundle.putBoolean("IS_TRANSPARENT", transparent);
            bundle.putBoolean("DISMISS_WHEN_LOAD_ERROR", dismissOnLoadError);
            bundle.putBoolean("DISMISS_WITH_ANIM", false);
            // Always written, even as the default 0f, so a dialog built here always has
            // hasDimAmount true in onCreate, and fullscreen mode keeps its dim with amount 0.
            bundle.putFloat("dimAmount", dimAmount);
            bundle.putBoolean("USE_FIT_LANDSCAPE", false);
            bundle.putBoolean("FORCE_SET_WIDTH", forceSetWidth);
            bundle.putBoolean("FORCE_SET_HEIGHT", forceSetHeight);
            bundle.putInt("system_ui_visibility", -1);
            bundle.putInt("window_anim", windowAnim);
            bundle.putBoolean("full_screen_able_dismiss", false);
            bundle.putLong("timeout", -1);
            bundle.putBoolean("cancelAble", cancelable);
            bundle.putBoolean("canceled_on_touch_outside", canceledOnTouchOutside);
            bundle.putInt("tint_color", tintColor);
            bundle.putBoolean("enableAutoPlayMedia", false);
            bundle.putBoolean("isNavTransparent", navTransparent);
            bundle.putBoolean("isStatusTransparent", statusTransparent);
            bundle.putBoolean("supportSendGift", supportSendGift);
            bundle.putBoolean("supportPay", supportPay);
            bundle.putSerializable("pay_source", paySource);
            CommonWebDialog commonWebDialog = new CommonWebDialog();
            commonWebDialog.setArguments(bundle);
            commonWebDialog.callback = callback;
            return commonWebDialog;
        }
    }

    /**
     * Called from onViewCreated after the JS and pay bridges are registered, and only when the
     * inflated WebView is a BaseWebView.
     */
    public interface WebViewReadyCallback {
        void onWebViewReady(BaseWebView webView);
    }

    /**
     * Called from onDismiss after the base class has handled the dismissal.
     */
    public interface DismissListener {
        void onDismiss();
    }

    public static final int DEFAULT_FLAG = 0;

    public CommonWebDialog() {
    }

    public final boolean isFullScreenAbleDismiss() {
        return fullScreenAbleDismiss;
    }

    /**
     * Shows or hides the single control tied to the delegate's navConfig.start: 0 the back button,
     * 1 the close button, 2 the toolbar; any other value does nothing. A button not bound in
     * onViewCreated is found and bound here on first use, so calls before onCreateView
     * (contentView unset) or with no delegate must be avoided or skipped. Example: start 1 and
     * hasNav false binds iv_close if needed, then sets it GONE.
     */
    @Override
    public final void updateNavButtons(boolean hasNav) {
        if (controller != null) {
            IndexRange indexRange = controller.navConfig;
            if (indexRange.start == 0) {
                if (controller.backButton == null) {
                    int navbarVisibility = View.VISIBLE;

                    // Binding mirrors onViewCreated: clicks go to the delegate, and the tint is
                    // applied only when tintColor is not 0.
                    ImageView tmp = controller.contentView.findViewById(R.id.iv_back);
                    tmp.setVisibility(navbarVisibility);
                    tmp.setOnClickListener(controller);
                    if (tintColor != 0) {
                        tmp.setColorFilter(tintColor);
                    }
                    controller.backButton = tmp;
                }
                AppUtils3.setVisibility(hasNav ? View.VISIBLE : View.GONE, controller.backButton);
            } else if (indexRange.start == 1) {
                if (controller.closeButton == null) {
                    int navbarVisibility = View.VISIBLE;

                    ImageView tmp = controller.contentView.findViewById(R.id.iv_close);
                    tmp.setVisibility(navbarVisibility);
                    tmp.setOnClickListener(controller);
                    if (tintColor != 0) {
                        tmp.setColorFilter(tintColor);
                    }
                    controller.closeButton = tmp;
                }
                AppUtils3.setVisibility(hasNav ? View.VISIBLE : View.GONE, controller.closeButton);
            } else if (indexRange.start == 2) {
                if (controller.toolbar == null) {
                    controller.initToolbar(controller.contentView);
                }
                AppUtils3.setVisibility(hasNav ? View.VISIBLE : View.GONE, controller.toolbar);
                // Hiding the toolbar also hides a close button that may have been bound
                // separately.
                if (!hasNav) {
                    AppUtils3.setVisibility(View.GONE, controller.closeButton);
                }
            }
        }
    }

    public final void onWindowChanged(int oldMode) {
    }

    /**
     * Removes a pending timeoutTask from the main handler; harmless when none is queued.
     */
    public final void cancelTimeout() {
        MainHandler2.removeCallbacks(timeoutTask);
    }

    /**
     * Shrinks the root view to zero on both axes over 500 ms, pivoting on its left edge at pivotY.
     * Example: showHeight 1200, real height 2400 and status bar 80 give pivotY = 1200 - 2320 =
     * -1120, a point above the view's top. Nothing happens when the view is already gone.
     */
    public final void startExitAnimation() {
        int fullHeight = DimenUtils.getRealHeight(getActivity());
        int statusBarHeight = getActivity() != null ? DimenUtils.getActivityStatusBarHeight(getActivity()) : 0;
        int pivotY = showHeight - (fullHeight - statusBarHeight);
        View view = getView();
        if (view != null) {
            view.setPivotX(0);
            view.setPivotY(pivotY);
            PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", view.getScaleX(), 0f);
            PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", view.getScaleY(), 0f);
            Animator animator = ObjectAnimator.ofPropertyValuesHolder(view, pvhX, pvhY);
            animator.setDuration(500);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addListener(new WebDialogAnimatorListener(this));
            animator.start();
        }
    }

    /**
     * Outside landscape fitting: forceSetHeight uses showHeight, or ResultMapper's height when
     * unset; otherwise showHeight is capped by ResultMapper's height, and unset falls back to
     * 450dp. Example: showHeight 2000 and a cap of 1600 give 1600, or 2000 with forceSetHeight.
     */
    public final int getDialogHeight() {
        // 横屏时：高度取 showHeight 与屏幕高度 0.9 倍中的较小值，未设置 showHeight 时为 450dp
        if (useFitLandscape) {
            Configuration config = ResourceUtils.getResources2().getConfiguration();
            if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (showHeight > 0) {
                    return (int) Math.min(showHeight, ResourceUtils.getDisplayMetrics2().heightPixels * 0.9);
                } else {
                    return DimenUtils.dpToPx(450);
                }
            }
        }

        if (forceSetHeight) {
            return showHeight > 0 ? showHeight : ResultMapper.getDialogHeight(getActivity());
        } else if (showHeight > 0) {
            return Math.min(showHeight, ResultMapper.getDialogHeight(getActivity()));
        } else {
            return DimenUtils.dpToPx(450);
        }
    }

    /**
     * -1 equals LayoutParams.MATCH_PARENT. With forceSetWidth a positive showWidth is used as is;
     * otherwise foldables get 400dp and all other devices full width, whatever showWidth says.
     */
    public final int getDialogWidth() {
        GiftLogger.log(new StringBuilder("getBottomStyleWidth: forceSetWidth").append(forceSetWidth).append(" showWidth"), showWidth, "CommonWebDialog");
        if (forceSetWidth) {
            return showWidth > 0 ? showWidth : -1;
        } else if (FoldableDeviceUtil.isFoldableDevice()) {
            return DimenUtils.dpToPx(400);
        } else {
            return -1;
        }
    }

    /**
     * Edits and returns the window's own attributes object, so the caller must pass it to
     * setAttributes for the change to apply. The centre case repeats getDialogHeight's portrait
     * rule inline and so ignores useFitLandscape; its width defaults to 302dp.
     */
    public final WindowManager.LayoutParams buildWindowParams(Window window) {
        WindowManager.LayoutParams lp = window.getAttributes();

        switch (showType) {
            case 1: // center
                lp.gravity = Gravity.CENTER;
                lp.width = showWidth <= 0 ? DimenUtils.dpToPx(302) : showWidth;
                lp.height = forceSetHeight
                        ? (showHeight > 0 ? showHeight : ResultMapper.getDialogHeight(getActivity()))
                        : (showHeight > 0 ? Math.min(showHeight, ResultMapper.getDialogHeight(getActivity()))
                        : DimenUtils.dpToPx(450));
                break;
            case 2: // fullscreen
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                // Without an explicit dim amount, fullscreen removes the dim that onStart adds
                // just before calling this method.
                if (!hasDimAmount) {
                    lp.flags = lp.flags & ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                }
                break;
            case 3: // bottom dialog without dim
                lp.width = getDialogWidth();
                lp.height = getDialogHeight();
                lp.gravity = Gravity.BOTTOM;
                // Mode 3 always removes the dim flag, whatever hasDimAmount says.
                lp.flags = lp.flags & ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                break;
            default: // bottom dialog
                lp.width = getDialogWidth();
                lp.height = getDialogHeight();
                lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                break;
        }
        if (hasDimAmount) {
            lp.dimAmount = dimAmount;
        }
        return lp;
    }

    @Override
    public final boolean isActive() {
        return isActivityValid();
    }

    /**
     * True only while the fragment is attached to an activity that is neither finishing nor
     * destroyed.
     */
    public final boolean isActivityValid() {
        return getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed() && isAdded();
    }

    /**
     * Builds the delegate on first call and returns the same one afterwards; later url, title or
     * paySource changes are not copied in again. The pay source stays at the not-initialised value
     * unless supportPay is set. The empty Tag becomes the web view client's listener in
     * onViewCreated.
     */
    public final PageStateHolder getController() {
        if (controller == null) {
            FragmentActivity appCompatActivity = getActivity();
            String localUrl = url;
            WebViewReadyCallback wcb = callback;
            WebDialogDelegate delegate = new WebDialogDelegate();
            delegate.paySource = PayClientSource.RECOMMEND_PAY_DIALOG_NOT_INIT;
            delegate.host = this;
            delegate.url = localUrl;
            if (appCompatActivity != null) {
                delegate.fileChooserHandler = new FileChooserHandler(appCompatActivity);
            }
            delegate.callback = wcb;
            controller = delegate;
            if (supportPay) {
                controller.paySource = paySource;
            }
            WebDialogDelegate current = controller;
            current.tag = new Tag() {
            };
            String title = this.title;
            // The title is pushed to the toolbar only if the delegate already has one; an empty
            // title leaves the delegate's title untouched.
            if (!TextUtils.isEmpty(title)) {
                current.title = title;
                SimpleToolbar toolbar = current.toolbar;
                if (toolbar != null) {
                    toolbar.setLeftText(title);
                }
            }
        }
        return controller;
    }

    public final boolean isBottomStyle() {
        return showType == 0 || showType == 3 || showType == 4;
    }

    /**
     * With dismissWithAnim set, the first call only starts the exit animation and clears the flag;
     * closing then needs another dismiss call.
     */
    @Override
    public final void dismiss() {
        if (dismissWithAnim) {
            startExitAnimation();
            dismissWithAnim = false;
            return;
        }
        super.dismiss();
    }

    /**
     * Re-applies the size, gravity and dim rules to a live window; does nothing before the dialog
     * or its window exists.
     */
    public final void applyWindowParams() {
        Dialog dialog = getDialog();
        if (dialog == null) return;

        Window window = dialog.getWindow();
        if (window == null) return;

        window.setAttributes(buildWindowParams(window));
    }

    /**
     * If not yet added, this stores url and shows the dialog so onActivityCreated loads it; if
     * added, the new url loads into the current WebView. Load failures, such as a missing WebView
     * after a failed stub inflation, are swallowed.
     */
    public final void showWithUrl(FragmentManager fMFragmentManager, String str, String tag) {
        url = str;
        if (!isAdded()) {
            super.show(fMFragmentManager, tag);
            return;
        }
        WebDialogDelegate viewHolder = (WebDialogDelegate) getController();
        try {
            viewHolder.webView.loadUrl(viewHolder.host.rewriteUrl(str));
        } catch (Exception ignored) {
        }

    }

    /**
     * Every load in this class goes through here, so changes to URL parameters belong in
     * WebViewUtils.
     */
    public final String rewriteUrl(String str) {
        return WebViewUtils.appendLiveQueryParameters(str);
    }

    public final boolean isPayEnabled() {
        return supportPay;
    }

    /**
     * Packs start = showType, current = layout resource and end = navStyle. Without an explicit
     * layoutId, transparent always gets bn; otherwise showType 1 gets bj, bottom styles 0, 3 and 4
     * get bh, and 2 or any other value gets bn.
     */
    public final IndexRange getNavConfig() {
        if (navConfig == null) {
            int layoutId = this.layoutId;
            if (layoutId <= 0) {
                if (!transparent) {
                    if (showType == 1) {
                        layoutId = R.layout.bj;
                    } else if (isBottomStyle()) {
                        layoutId = R.layout.bh;
                    } else {
                        layoutId = R.layout.bn;
                    }
                } else {
                    layoutId = R.layout.bn;
                }
            }

            IndexRange range = new IndexRange(0);
            range.start = showType;
            range.current = layoutId;
            navConfig = range;
            range.end = navStyle;
        }
        return navConfig;
    }

    /**
     * Loads the delegate's url once the activity exists; exceptions, such as a null WebView, are
     * dropped so the dialog stays open.
     */
    @Override
    public final void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);
        WebDialogDelegate controller = (WebDialogDelegate) getController();
        String url = controller.url;
        try {
            controller.webView.loadUrl(controller.host.rewriteUrl(url));
        } catch (Exception ignored) {
        }
    }

    /**
     * Only request code 101 reaches the delegate's file chooser handler, and only if a delegate
     * and handler exist.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (controller != null && requestCode == 101) {
            if (controller.fileChooserHandler != null) {
                controller.fileChooserHandler.handleActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Reads every Bundle key back with its own default; without arguments the field initialisers
     * stand, and showType 0 selects the default theme. A Bundle without pay_source leaves
     * paySource null.
     */
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            url = bundle.getString("URL", "");// web url
            showType = bundle.getInt("SHOW_TYPE", 0);// dialog display style
            title = bundle.getString("SHOW_TITLE", "Catchii");// toolbar title
            radius = bundle.getInt("RADIUS", 0); //bg radius
            background = bundle.getInt("BACKGROUND", -1); // bg color
            showHeight = bundle.getInt("SHOW_HEIGHT", -1);
            showWidth = bundle.getInt("SHOW_WIDTH", -1);
            navStyle = bundle.getInt("SHOW_WEB_NAV_STYLE", -1);
            layoutId = bundle.getInt("SHOW_WEB_LAYOUT_ID", -1);
            fitFullScreen = bundle.getBoolean("SHOW_FIT_FULL_SCREEN", false);
            systemUiVisibility = bundle.getInt("system_ui_visibility", -1);
            transparent = bundle.getBoolean("IS_TRANSPARENT", false);
            dismissOnLoadError = bundle.getBoolean("DISMISS_WHEN_LOAD_ERROR", false);
            dismissWithAnim = bundle.getBoolean("DISMISS_WITH_ANIM", false);
            dimAmount = bundle.getFloat("dimAmount", -1f);
            forceSetWidth = bundle.getBoolean("FORCE_SET_WIDTH", false);
            forceSetHeight = bundle.getBoolean("FORCE_SET_HEIGHT", false);
            useFitLandscape = bundle.getBoolean("USE_FIT_LANDSCAPE", false);
            // -1 is the "not given" marker; any other value, including 0, counts as an explicit
            // dim amount. Example: 0.5 keeps dimAmount 0.5 and sets hasDimAmount; -1 clears it and
            // resets dimAmount to 0.
            hasDimAmount = dimAmount != -1;
            if (!hasDimAmount) {
                dimAmount = 0;
            }
            windowAnim = bundle.getInt("window_anim", -1);
            fullScreenAbleDismiss = bundle.getBoolean("full_screen_able_dismiss", false);
            timeoutMillis = bundle.getLong("timeout", -1);
            cancelable = bundle.getBoolean("cancelAble", true);
            canceledOnTouchOutside = bundle.getBoolean("canceled_on_touch_outside", false);
            tintColor = bundle.getInt("tint_color", 0);
            bundle.getBoolean("enableAutoPlayMedia", false);
            navTransparent = bundle.getBoolean("isNavTransparent", false);
            statusTransparent = bundle.getBoolean("isStatusTransparent", false);
            bundle.getBoolean("supportSendGift", false);
            supportPay = bundle.getBoolean("supportPay", false);
            paySource = (PayClientSource) bundle.getSerializable("pay_source");
        }
        int dialogTheme;
        // Theme by mode: 1 and 2 get their own styles, 4 the translucent platform theme, and 0, 3
        // and any other value the default style.
        switch (showType) {
            case 1:
                dialogTheme = R.style.g1;
                break;
            case 2:
                dialogTheme = R.style.gd;
                break;
            case 4:
                dialogTheme = android.R.style.Theme_Translucent_NoTitleBar;
                break;
            default:
                dialogTheme = R.style.f5;
                break;
        }
        setStyle(STYLE_NO_TITLE, dialogTheme);
    }

    /**
     * The anonymous Dialog repeats the fragment's dismiss rule, so dismissals from the dialog
     * itself, including cancel, also go through the exit animation when dismissWithAnim is set.
     * When not cancelable, both back and outside touch are disabled; canceledOnTouchOutside can
     * only switch outside-touch cancel on here.
     */
    @NonNull
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), getTheme()) {
            @Override
            public final void dismiss() {
                if (dismissWithAnim) {
                    startExitAnimation();
                    dismissWithAnim = false;
                    return;
                }
                super.dismiss();
            }
        };
        if (!cancelable) {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        } else if (canceledOnTouchOutside) {
            dialog.setCanceledOnTouchOutside(true);
        }
        dialog.setOnKeyListener(new WebDialogKeyListener(this));
        Window window = dialog.getWindow();
        // Dialogs on screens DeviceCpuInfo reports as long get a window that does not take input
        // focus.
        if (window != null && DeviceCpuInfo.isLongScreen()) {
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        return dialog;
    }

    /**
     * getDialog already returns the dialog here because DialogFragment creates it before inflating
     * the view. The content layout is stored on the delegate, where updateNavButtons looks up its
     * buttons. With useFitLandscape the returned view is a wrapper, so getView is no longer
     * rootView itself.
     */
    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.bi, container, false);
        WebDialogDelegate instance = (WebDialogDelegate) getController();
        instance.contentView = inflater.inflate(R.layout.bl, container, false);
        rootView.addView(instance.contentView);
        Dialog dialog = getDialog();
        if (dialog != null && fitFullScreen) {
            DialogUtils.applyImmersiveMode(dialog);
        }

        // 横屏适配：用外层布局包裹 rootView
        if (useFitLandscape) {
            return DialogFragmentUtils.wrapInDialogLayout(rootView, false, showHeight, true, new CommonWebDialogClickListener(this));
        }

        return rootView;
    }

    /**
     * Order matters: the delayed task is removed first, then the WebView is detached and
     * destroyed, and host is cleared so the delegate no longer reaches this fragment. The delegate
     * object itself is kept.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        MainHandler2.removeCallbacks(delayedTask);
        if (controller != null) {
            if (controller.webParent != null) {
                controller.webParent.removeAllViews();
            }
            if (controller.webView != null) {
                controller.webView.removeAllViews();
                controller.webView.destroy();
            }
            controller.host = null;
        }
    }

    @Override
    public final void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    /**
     * Pauses the WebView with the fragment; skipped when no delegate or WebView exists.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (controller != null) {
            WebView webView = controller.webView;
            if (webView != null) {
                webView.onPause();
            }
        }
    }


    /**
     * Each resume schedules delayedTask again after 200 ms, then resumes the WebView.
     */
    @Override
    public final void onResume() {
        super.onResume();
        MainHandler2.postDelayed(delayedTask, 200);
        if (controller != null) {
            WebView webView = controller.webView;
            if (webView != null) {
                webView.onResume();
            }
        }
    }

    /**
     * Exceptions from the base onStart are swallowed so the window setup below still runs. The
     * window is made transparent so only rootView's drawable, with its rounded corners, is
     * visible.
     */
    @Override
    public final void onStart() {
        try {
            super.onStart();
        } catch (Exception ignored) {
        }
        Dialog dialog = getDialog();
        if (dialog == null) return;

        Window window = dialog.getWindow();
        if (window == null) return;

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        if (navTransparent) {
            EdgeToEdgeWindowKt.applyNavigationBarColor(window, Color.TRANSPARENT);
        }
        if (statusTransparent) {
            EdgeToEdgeWindowKt.applyStatusBarColor(window, Color.TRANSPARENT);
        }

        // 配置背景
        if (transparent) {
            rootView.setBackgroundColor(ResourceUtils.getColor2(R.color.a4y));
        } else if (showType == 1) {
            int defaultRadius = DimenUtils.dpToPx(20);
            int color = background == -1 ? Color.WHITE : background;
            int cornerRadius = radius != 0 ? radius : defaultRadius;
            GradientBackgroundConfig config = new GradientBackgroundConfig();
            config.shape = 0;
            config.solidColor = color;
            config.strokeWidth = 1;
            config.strokeColor = color;
            config.setCornerRadius(cornerRadius);
            rootView.setBackground(config.createDrawable());
        } else if (isBottomStyle()) {
            int defaultRadius = DimenUtils.dpToPx(20);
            int color = background == -1 ? Color.WHITE : background;
            int cornerRadius = radius != 0 ? radius : defaultRadius;
            GradientBackgroundConfig config = new GradientBackgroundConfig();
            config.shape = 0;
            config.solidColor = color;
            config.strokeWidth = 1;
            config.strokeColor = color;
            config.topCornerRadius = cornerRadius;
            config.bottomCornerRadius = cornerRadius;
            rootView.setBackground(config.createDrawable());
        } else if (background != -1) {
            rootView.setBackgroundColor(background);
        } else {
            rootView.setBackgroundColor(Color.WHITE);
        }

        // 配置动画和属性
        if (showType == 1) {
            window.setWindowAnimations(R.style.fu);
            // Centre mode ties outside-touch cancel to cancelable, replacing whatever
            // onCreateDialog set from canceledOnTouchOutside.
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
        } else if (showType == 2) {
            window.setWindowAnimations(R.style.t4);
        }

        if (windowAnim != -1) {
            window.setWindowAnimations(windowAnim);
        }

        // Mode 4 always closes on an outside touch, even when cancelable is false.
        if (showType == 4) {
            dialog.setCanceledOnTouchOutside(true);
        }

        // The dim flag is added before buildWindowParams so that its removal for modes 2 and 3
        // takes effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(buildWindowParams(window));
    }

    /**
     * Order matters: mask and progress views are bound first so a failed stub inflation can still
     * show the error mask and start the timeout. After that come the navigation controls, WebView
     * settings, bridges and callback, clients, and finally the timeout.
     */
    @Override
    public final void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WebDialogDelegate viewController = (WebDialogDelegate) getController();
        viewController.webParent = (LinearLayout) view.findViewById(R.id.lay_web_parent);
        viewController.errorMask = view.findViewById(R.id.web_error_mask);
        viewController.flMask = view.findViewById(R.id.fl_mask);
        // Error mask shape follows the delegate's nav start: 0 rounds top and bottom corners, 1 is
        // a white fill with all corners rounded, other modes use a flat colour.
        switch (viewController.getNavConfig().start) {
            case 0: {
                GradientBackgroundConfig config = new GradientBackgroundConfig();
                config.shape = 0;
                config.solidColor = NewResourceUtils.getColor(R.color.a5h);
                config.topCornerRadius = DimenUtils.dpToPxSystem(20);
                config.bottomCornerRadius = DimenUtils.dpToPxSystem(20);
                viewController.errorMask.setBackground(config.createDrawable());
                break;
            }
            case 1: {
                GradientBackgroundConfig config = new GradientBackgroundConfig();
                config.shape = 0;
                config.solidColor = Color.parseColor("#ffffffff");
                config.setCornerRadius(DimenUtils.dpToPxSystem(20));
                viewController.errorMask.setBackground(config.createDrawable());
                break;
            }
            default:
                viewController.errorMask.setBackgroundColor(ResourceUtils.getColor2(R.color.a5h));
                break;
        }
        viewController.progressBar = (MaterialProgressBar) view.findViewById(R.id.loading_progress);
        ViewStub loadingStub = (ViewStub) view.findViewById(R.id.web_webview);
        // Resource ids above 1 are used as the stub layout; anything else falls back to bn.
        int layoutStyle = viewController.getNavConfig().current > 1 ? viewController.getNavConfig().current : R.layout.bn;
        loadingStub.setLayoutResource(layoutStyle);
        try {
            // On failure the WebView field is never set, so later loads throw and are swallowed by
            // their callers.
            loadingStub.inflate();

        } catch (Throwable th) {

            // Hides the secondary progress bar when the delegate has one, otherwise the main one.
            AppUtils3.setVisibility(View.GONE, viewController.secondaryProgressBar != null ? viewController.secondaryProgressBar : viewController.progressBar);
            AppUtils3.setVisibility(View.VISIBLE, viewController.errorMask);
            if (timeoutMillis > 0) {
                MainHandler2.postDelayed(timeoutTask, timeoutMillis);
            }
            return;
        }
        viewController.webView = view.findViewById(R.id.layout_webview);
        // A set navStyle picks controls by bit; otherwise one default follows the nav start.
        // Example: navStyle 6 binds back and close but no toolbar; navStyle -1 with start 0 binds
        // only the back button.
        if ((viewController.getNavConfig().end != -1 ? viewController.getNavConfig().end & 1 : viewController.getNavConfig().start == 2 ? 1 : 0) > 0) {
            viewController.initToolbar(view);
        }
        if ((viewController.getNavConfig().end != -1 ? viewController.getNavConfig().end & 2 : viewController.getNavConfig().start == 0 ? 1 : 0) > 0) {
            int navbarVisibility = View.VISIBLE;
            ImageView tmp = view.findViewById(R.id.iv_back);
            tmp.setVisibility(navbarVisibility);
            tmp.setOnClickListener(viewController);
            if (tintColor != 0) {
                tmp.setColorFilter(tintColor);
            }
            viewController.backButton = tmp;
        }
        if ((viewController.getNavConfig().end != -1 ? viewController.getNavConfig().end & 4 : viewController.getNavConfig().start == 1 ? 1 : 0) > 0) {
            int navbarVisibility = View.VISIBLE;
            ImageView tmp = view.findViewById(R.id.iv_close);
            tmp.setVisibility(navbarVisibility);
            tmp.setOnClickListener(viewController);
            if (tintColor != 0) {
                tmp.setColorFilter(tintColor);
            }
            viewController.closeButton = tmp;
        }
        WebSettings settings = viewController.webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Remote debugging of web contents is on only when the app is a debuggable build.
        WebView.setWebContentsDebuggingEnabled((view.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        WebViewUtils.setUserAgentWithInfo(settings);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setSaveFormData(false);
        settings.setSavePassword(false);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        if (viewController.webView != null) {
            WebSettings settings2 = viewController.webView.getSettings();
            // The saved user agent is read after setUserAgentWithInfo, so it includes whatever
            // that call changed.
            ConfigHolder3.INSTANCE.saveUserAgent(settings2.getUserAgentString());
            settings2.setJavaScriptEnabled(true);
            // Bridges and the ready callback need a BaseWebView; a plain WebView gets neither.
            if (viewController.webView instanceof BaseWebView) {
                WebViewHostDelegate webViewHost = new WebViewHostDelegate(viewController);
                WebViewUtils.registerJsBridges((BaseWebView) viewController.webView, webViewHost);
                WebViewUtils.registerPayBridges((BaseWebView) viewController.webView, webViewHost, viewController.paySource);
                if (viewController.callback != null) {
                    viewController.callback.onWebViewReady((BaseWebView) viewController.webView);
                }
            }
        }
        CommonWebViewClient webViewClient = new CommonWebViewClient();
        webViewClient.viewHolder = viewController;
        // The web view client reports to the delegate's Tag set in getController.
        webViewClient.listener = viewController.tag;
        viewController.webView.setWebViewClient(webViewClient);
        FileChooserChromeClient chromeClient = new FileChooserChromeClient();
        chromeClient.clientHolder = viewController;
        // The file chooser is wired only while the delegate still has a host.
        if (viewController.host != null) {
            chromeClient.fileChooserHandler = viewController.fileChooserHandler;
        }
        chromeClient.progressHolder = new ProgressHolder(viewController);
        viewController.webView.setWebChromeClient(chromeClient);
        // One device model on API 27 gets a software layer for the WebView.
        if ("CPH1909".equals(Build.MODEL) && Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            viewController.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        if (viewController.getNavConfig() != null) {
            if (viewController.webView != null) {
                // A transparent WebView lets rootView's background and corners show through.
                viewController.webView.setBackgroundColor(0);
            }
        }
        if (viewController.isMaskClickable()) {
            viewController.flMask.setOnClickListener(new ClickDispatcher7(viewController, 5));
        }
        // The timeout is armed only after the WebView is fully set up; cancelTimeout removes it.
        if (timeoutMillis > 0) {
            MainHandler2.postDelayed(timeoutTask, timeoutMillis);
        }
    }

    /**
     * A second show on an added dialog is ignored, and exceptions from the transaction are
     * dropped, so a failed show gives no error.
     */
    @Override
    public final void show(FragmentManager fragmentManager, String str) {
        if (!isAdded()) {
            try {
                super.show(fragmentManager, str);
            } catch (Exception unused) {
            }
        }
    }

    // 直接关闭，不走退出动画
    public void dismissSelf() {
        // The dismissWithAnim flag is neither checked nor cleared here.
        super.dismiss();
    }

    /**
     * Goes through dismiss, so the exit animation runs when dismissWithAnim is set; without
     * dismissOnLoadError the dialog stays open.
     */
    @Override
    public final void onLoadError() {
        if (dismissOnLoadError) {
            dismiss();
        }
    }


}
