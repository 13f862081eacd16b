package sg.cymeza.voicechat;

/** Tag class whose simple name AppLogger2 logs exceptions under when no caller class is given. */
public final class DefaultLogTag {
    private DefaultLogTag() {
    }
}
