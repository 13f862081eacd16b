package sg.cymeza.voicechat;

public interface ReadyCheck3 {
    boolean isReady();
}
