package sg.cymeza.voicechat;

/** Registered with the Titan IPC service stub; {@link #execute()} runs when a process binds the service. */
public interface BindCallback extends Action2 {
}
