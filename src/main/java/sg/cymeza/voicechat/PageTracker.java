package sg.cymeza.voicechat;

/** Records the pages the user views; the track itself is kept by {@link ViewPageTrackStatHelper}. */
public final class PageTracker {
    private static final PageTracker INSTANCE = new PageTracker();

    private PageTracker() {
    }

    /** Makes sure the track is set up for the current user, and returns the tracker. */
    public static PageTracker getInstance() {
        ViewPageTrackStatHelper.getInstance();
        return INSTANCE;
    }

    public static void mark(String page) {
        ViewPageTrackStatHelper.markViewPage(page);
    }

    public void markViewPage(String page) {
        ViewPageTrackStatHelper.markViewPage(page);
    }

    public static String getCurrentPage() {
        return ViewPageTrackStatHelper.currentPage;
    }
}
