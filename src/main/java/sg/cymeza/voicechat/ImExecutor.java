package sg.cymeza.voicechat;

/** Runs IM work on the IM thread's queue (ImHandlerUtils.post2). */
public final class ImExecutor {
    private ImExecutor() {
    }

    public static void post(Runnable task) {
        ImHandlerUtils.post2(task);
    }
}
