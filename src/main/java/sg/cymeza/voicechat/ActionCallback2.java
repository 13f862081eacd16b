package sg.cymeza.voicechat;

/** A task run when the Titan IPC service connection goes away (disconnect or unbind). */
public interface ActionCallback2 {
    void execute();

    default void onServiceUnbound() {
        execute();
    }
}
