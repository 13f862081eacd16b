package sg.cymeza.voicechat;

/** The gift toast that a room notification hands to its listeners; no caller reads a field of it. */
public class UserToastInfo {
}
