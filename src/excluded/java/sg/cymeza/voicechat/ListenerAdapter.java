package sg.cymeza.voicechat;

public final class ListenerAdapter implements ItemListener<UriKeyed> {

    public final Marker host;

    public ListenerAdapter(ListenerHost host) {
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
}
