package sg.cymeza.voicechat;

/** Checks that chat-cache work runs on the IM thread, through {@link ImHandlerUtils#checkImThread()}. */
public final class ThreadChecker {
    private ThreadChecker() {
    }

    public static void check() {
        ImHandlerUtils.checkImThread();
    }
}
