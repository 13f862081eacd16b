package sg.cymeza.voicechat;

public interface Listener {
}
