package sg.cymeza.voicechat;

/**
 * Logs a debug line under the TimelineAdapter tag and then calls notifyDataSetChanged, so each run
 * refreshes the adapter's whole list.
 */
public final class NotifyRunnable implements Runnable {
    public final TimelineAdapter adapter;

    public NotifyRunnable(TimelineAdapter timelineAdapter) {
        this.adapter = timelineAdapter;
    }

    @Override
    public final void run() {
        TimelineAdapter timelineAdapter = this.adapter;
        LogFacade.debug("TimelineAdapter", "notifyDataSetChanged");
        timelineAdapter.notifyDataSetChanged();
    }
}
