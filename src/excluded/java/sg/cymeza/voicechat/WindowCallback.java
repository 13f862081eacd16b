package sg.cymeza.voicechat;

public final class WindowCallback implements IndexListener {
    public final ResultContinuation<Integer> sink;

    /**
     * Resumes sink with the selected index, or with null on a plain index change.
     */
    public WindowCallback(CancellableContinuation2 sink) {
        this.sink = sink;
    }

    @Override
    public final void onIndexChanged(int i) {
        CoroutineResumeKt.resumeResultSafely((Integer) null, sink);
    }

    @Override
    public final void onIndexSelected(int i) {
        CoroutineResumeKt.resumeResultSafely(i, sink);
    }
}
