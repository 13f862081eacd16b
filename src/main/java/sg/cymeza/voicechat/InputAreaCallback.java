package sg.cymeza.voicechat;

/** Marks the objects that receive the chat input bar's send actions (the bar itself, TextInputAreaListener). */
public interface InputAreaCallback extends Marker33 {
}
