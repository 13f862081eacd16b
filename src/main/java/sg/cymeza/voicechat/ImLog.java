package sg.cymeza.voicechat;

/** Tagged logging of the IM SDK (messages, database, chat sync). */
public final class ImLog extends LogcatLog {
    private ImLog() {
    }
}
