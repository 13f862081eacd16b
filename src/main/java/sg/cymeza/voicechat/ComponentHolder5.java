package sg.cymeza.voicechat;

/** The remote source that serves raw user data of type T to a sync manager's fetcher. */
public interface ComponentHolder5<T extends DataSource2> {
}
