package sg.cymeza.voicechat;

/** A deferred unit of work that delivers its captured result when refresh() runs. */
public interface Refreshable {
    void refresh();
}
