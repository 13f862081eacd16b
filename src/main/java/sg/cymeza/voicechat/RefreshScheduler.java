package sg.cymeza.voicechat;

/** Something refreshed on request: refreshRequested is set before refresh() runs, so refresh sees the request. */
public abstract class RefreshScheduler {
    public boolean refreshRequested;

    public abstract void refresh();
}
