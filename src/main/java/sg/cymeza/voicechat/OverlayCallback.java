package sg.cymeza.voicechat;

/** A callback the debug overlay runs once its sub menu has closed (DismissCallback: the BI tool releases its activity). */
public interface OverlayCallback {
}
