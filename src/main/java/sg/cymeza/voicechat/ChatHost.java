package sg.cymeza.voicechat;

/** Marks an activity that hosts the chat history list, so its items can open chats from it. */
public interface ChatHost {
}
