package sg.cymeza.voicechat;

public final class ListenerAdapter extends SaveMessagesListener.SaveMessagesListenerStub implements ItemListener<UriKeyed> {

    public final IntResultListener host;

    public ListenerAdapter(IntResultListener host) {
        this.host = host;
    }

    @Override
    public final void onCleared() {
    }

    @Override
    public final void onChanged() {
    }

    @Override
    public final void onItem(UriKeyed key) {
    }

    /** Passes the saved count, or the negative error, on to the host; the flag and code are not used. */
    @Override
    public final void onSaveResult(int result, boolean complete, int code) {
        this.host.onResult(result);
    }
}
