package sg.cymeza.voicechat;

import android.app.Activity;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import sg.cymeza.voicechat.common.materialprogressbar.MaterialProgressBar;
import sg.dalvadex.live.pay.common.PayClientSource;
import sg.dalvadex.live.web.CommonWebDialog;
import sg.dalvadex.live.widget.SimpleToolbar;

/** The views and state of the web page inside a CommonWebDialog; handles its back and close buttons. */
public final class WebDialogDelegate extends PageStateHolder implements View.OnClickListener {
    public CommonWebDialog host;
    public PayClientSource paySource;
    public FileChooserHandler fileChooserHandler;
    public CommonWebDialog.WebViewReadyCallback callback;
    public Tag tag;
    public IndexRange navConfig;
    public View contentView;
    public LinearLayout webParent;
    public View errorMask;
    public View flMask;
    public WebView webView;
    public MaterialProgressBar progressBar;
    public MaterialProgressBar secondaryProgressBar;
    public SimpleToolbar toolbar;
    public ImageView backButton;
    public ImageView closeButton;

    public IndexRange getNavConfig() {
        if (navConfig == null && host != null) {
            navConfig = host.getNavConfig();
        }
        return navConfig != null ? navConfig : new IndexRange();
    }

    public boolean isTransparent() {
        return host != null && host.transparent;
    }

    /** A transparent page closes when the dim area around it is tapped. */
    public boolean isMaskClickable() {
        return isTransparent() && flMask != null;
    }

    public Activity getActivity() {
        return host != null ? host.getActivity() : RtlChecker.findActivity(webView);
    }

    /** Goes back in the page history; false when there is nothing to go back to. */
    public boolean handleBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public void initToolbar(View root) {
        if (root == null) {
            return;
        }
        View found = root.findViewById(R.id.simple_toolbar);
        if (found instanceof ViewStub) {
            found = ((ViewStub) found).inflate();
        }
        if (found instanceof SimpleToolbar) {
            toolbar = (SimpleToolbar) found;
            if (title != null) {
                toolbar.setLeftText(title);
            }
            toolbar.leftButtonContainer.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == closeButton) {
            if (host != null) {
                host.dismiss();
            }
            return;
        }
        if (!handleBackPressed() && host != null) {
            host.dismiss();
        }
    }
}
