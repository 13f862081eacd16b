package sg.cymeza.voicechat;

import android.app.Activity;
import android.webkit.WebView;

/** What a web page's native bridge methods act through: the page's activity, its WebView and the screen hosting it. */
public interface JsBridgeHost {
    Activity getActivity();

    WebView getWebView();

    /** The screen or delegate hosting the page (a WebDelegate, CommonWebDialog or WebProcessActivity). */
    Object getLogger();

    void onEvent(String event);

    void close();

    void onBackRequested();

    default Object getHost() {
        return getLogger();
    }

    default Object webHost() {
        return getLogger();
    }

    default Object container() {
        return getLogger();
    }

    default Object getActivityHost() {
        return getLogger();
    }

    default Activity activity() {
        return getActivity();
    }

    default void closeWebView() {
        close();
    }

    default void goBack() {
        onBackRequested();
    }

    /** The page's payment capability; null while no screen hosts the page. */
    default PayConfig getPayConfig() {
        if (getHost() == null) {
            return null;
        }
        return () -> {
            Activity activity = getActivity();
            return activity != null && !activity.isFinishing();
        };
    }

    /** Whether a page may start a payment now. */
    interface PayConfig {
        boolean supportsPay();
    }
}
