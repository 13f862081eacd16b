package sg.cymeza.voicechat;

/** Handed to GiftSendResultRunnable with a gift send's result; the runnable reads nothing from it. */
public final class SessionInitializer {
}
