package sg.cymeza.voicechat;

/** The track DelegatingProvider hands out: an ExtendedCallback that does nothing. */
public final class NoOpCallback2 implements ExtendedCallback {
}
