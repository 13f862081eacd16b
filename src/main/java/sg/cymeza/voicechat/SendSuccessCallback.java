package sg.cymeza.voicechat;

/** Run once after a virtual item was sent successfully. */
public interface SendSuccessCallback extends Runnable {
}
