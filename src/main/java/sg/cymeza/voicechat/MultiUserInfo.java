package sg.cymeza.voicechat;

/** A multi-room mic seat whose user a seat click is about; ProgressListener.onStateChanged receives the clicked seat. */
public interface MultiUserInfo {
}
