package sg.cymeza.voicechat;

/** Holds the web dialog controller whose progress bars show a page's load progress. */
public final class ProgressHolder {
    public final Object target;

    public ProgressHolder(Object target) {
        this.target = target;
    }
}
