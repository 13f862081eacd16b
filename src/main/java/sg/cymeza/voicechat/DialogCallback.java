package sg.cymeza.voicechat;

/** What a dialog button does when it is clicked. */
public interface DialogCallback extends Action3 {
}
