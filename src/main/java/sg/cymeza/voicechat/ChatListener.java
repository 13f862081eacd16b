package sg.cymeza.voicechat;

/** An IM-module view model that listens to chat traffic (the IM videos load manager is one). */
public interface ChatListener extends MediaControl {
}
