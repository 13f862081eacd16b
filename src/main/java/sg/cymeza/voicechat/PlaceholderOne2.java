package sg.cymeza.voicechat;

/**
 * Empty final class with no members or behavior.
 */
public final class PlaceholderOne2 {
}
