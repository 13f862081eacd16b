package sg.cymeza.voicechat;

/**
 * Base of OverlayTipWindow, which declares no members of its own; nothing else uses it.
 */
public class kmc {
}
