/*
 * Declares a final subclass of kmc that adds no members of its own.
 */
package sg.cymeza.voicechat;

public final class OverlayTipWindow extends kmc {
}
