package sg.cymeza.voicechat;

/**
 * Reports a count, a KeyHolder item and whether the source is enabled.
 */
public interface CountableSource {

    int getCount();
    KeyHolder getItem();
    boolean isEnabled();
}
