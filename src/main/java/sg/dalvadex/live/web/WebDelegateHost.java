package sg.dalvadex.live.web;

import sg.cymeza.voicechat.IndexRange;

/** The screen that hosts a web page: its bars, background, swipe and loading behaviour, and page state. */
public interface WebDelegateHost {
    boolean isSwipeEnabled();

    void onRetry();

    void onRefresh();

    void setBarVisible(boolean visible);

    void setRootBackgroundColor(int color);

    void onPageReady();

    boolean isPageActive();

    String processUrl(String url);

    boolean isLoadingEnabled();

    IndexRange getPageHeader();
}
