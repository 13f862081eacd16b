/*
 * View binding for a bottom web panel layout. bind looks up the image, title, close button, web
 * view and empty-state view by id under the given root. The constructor stores them with the root
 * ConstraintLayout, which getRootView returns.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import sg.dalvadex.live.web.RotyWebView;
import sg.dalvadex.live.widget.empty_blank.UIDesignEmptyLayout;

public final class EmptyStateViews implements ViewBinding3 {
    public final ConstraintLayout rootLayout;
    public final ImageView imageView;
    public final TextView titleView;
    public final ImageView closeView;
    public final RotyWebView webView;
    public final UIDesignEmptyLayout emptyView;

    public EmptyStateViews(ConstraintLayout rootLayout, ImageView imageView, TextView titleView, ImageView closeView, RotyWebView webView, UIDesignEmptyLayout emptyView) {
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.titleView = titleView;
        this.closeView = closeView;
        this.webView = webView;
        this.emptyView = emptyView;
    }

    /** Binds layout c7, whose root is the web_bottom_root ConstraintLayout; a missing view throws. */
    public static EmptyStateViews bind(View root) {
        // The lookups run in field order. The first missing id stops bind before any
        // EmptyStateViews is built, so a partly bound object is never returned.
        ImageView imageView = BindingViews.require(R.id.web_bottom_image, root);
        TextView titleView = BindingViews.require(R.id.web_bottom_title, root);
        ImageView closeView = BindingViews.require(R.id.web_bottom_close, root);
        RotyWebView webView = BindingViews.require(R.id.web_bottom_web_view, root);
        UIDesignEmptyLayout emptyView = BindingViews.require(R.id.web_bottom_empty, root);
        // The root is cast, not looked up, so callers must pass the layout's root view. Any other
        // view type fails with ClassCastException.
        return new EmptyStateViews((ConstraintLayout) root, imageView, titleView, closeView, webView, emptyView);
    }

    @Override
    public final View getRootView() {
        // This is the same view that was passed to bind.
        return rootLayout;
    }
}
