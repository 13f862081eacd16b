package sg.cymeza.voicechat;

/** Formats string resources with arguments; the same helpers as ResStrings. */
public final class ResFormat extends ResStrings {
    private ResFormat() {
    }
}
