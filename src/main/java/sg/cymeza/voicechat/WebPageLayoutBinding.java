/*
 * View binding for a web page layout. bind checks that each required child view exists and throws
 * a NullPointerException naming the first one that is missing. Only the root, error container,
 * loading progress and two view stubs are kept as fields, even though bind requires more views.
 * getRoot returns the ConstraintLayout root.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import sg.cymeza.voicechat.common.materialprogressbar.MaterialProgressBar;

public final class WebPageLayoutBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final FrameLayout errorContainer;
    public final MaterialProgressBar loadingProgress;
    public final ViewStub permanentLoadingStub;
    public final ViewStub webViewStub;

    /**
     * ivBack, ivClose and simpleToolbar are accepted but not stored, and the webScheme stub is
     * kept as webViewStub.
     */
    public WebPageLayoutBinding(ConstraintLayout rootView, FrameLayout errorContainer, ImageView ivBack, ImageView ivClose, MaterialProgressBar loadingProgress, ViewStub permanentLoadingStub, ViewStub simpleToolbar, ViewStub webScheme) {
        this.rootView = rootView;
        this.errorContainer = errorContainer;
        this.loadingProgress = loadingProgress;
        this.permanentLoadingStub = permanentLoadingStub;
        this.webViewStub = webScheme;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    /**
     * Views are checked in a fixed order, and id is updated before each lookup so the error names
     * the first absent view. For example, if iv_close is missing, id holds R.id.iv_close when the
     * loop of checks stops.
     */
    public static WebPageLayoutBinding bind(View rootView) {
        int id = R.id.fl_error;
        FrameLayout errorContainer = (FrameLayout) ViewBindingHelper.findChildViewById(R.id.fl_error, rootView);
        if (errorContainer != null) {
            id = R.id.iv_back;
            ImageView ivBack = (ImageView) ViewBindingHelper.findChildViewById(R.id.iv_back, rootView);
            if (ivBack != null) {
                id = R.id.iv_close;
                ImageView ivClose = (ImageView) ViewBindingHelper.findChildViewById(R.id.iv_close, rootView);
                if (ivClose != null) {
                    id = R.id.loading_progress;
                    MaterialProgressBar progress = (MaterialProgressBar) ViewBindingHelper.findChildViewById(R.id.loading_progress, rootView);
                    if (progress != null) {
                        id = R.id.permanent_loading_container;
                        ViewStub placeholderStub = (ViewStub) ViewBindingHelper.findChildViewById(R.id.permanent_loading_container, rootView);
                        if (placeholderStub != null) {
                            id = R.id.safe_tips_layout;
                            // safe_tips_layout must exist for binding to succeed, even though it
                            // is not kept.
                            if ((ViewStub) ViewBindingHelper.findChildViewById(R.id.safe_tips_layout, rootView) != null) {
                                id = R.id.simple_toolbar;
                                ViewStub toolbarStub = (ViewStub) ViewBindingHelper.findChildViewById(R.id.simple_toolbar, rootView);
                                if (toolbarStub != null) {
                                    id = R.id.top_loading_progress_bar;
                                    // top_loading_progress_bar is likewise required but not kept.
                                    if ((MaterialProgressBar) ViewBindingHelper.findChildViewById(R.id.top_loading_progress_bar, rootView) != null) {
                                        id = R.id.web_webview;
                                        ViewStub contentStub = (ViewStub) ViewBindingHelper.findChildViewById(R.id.web_webview, rootView);
                                        if (contentStub != null) {
                                            // The root is cast to ConstraintLayout, so a root of
                                            // another type throws ClassCastException.
                                            return new WebPageLayoutBinding((ConstraintLayout) rootView, errorContainer, ivBack, ivClose, progress, placeholderStub, toolbarStub, contentStub);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the full package:type/entry name used in the error text.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
