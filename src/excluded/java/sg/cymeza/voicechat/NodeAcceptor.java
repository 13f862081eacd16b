/*
 * Receives postview data for a ProcessingNode. If the request's abort flag is set, the image is
 * logged and closed here; otherwise a KernelProcessor built with the argument 1, the node and the
 * data runs on the node's executor.
 */
package sg.cymeza.voicechat;

public final class NodeAcceptor implements ValueConsumer3 {
    public final ProcessingNode node;

    public NodeAcceptor(ProcessingNode node) {
        this.node = node;
    }

    @Override // sg.cymeza.voicechat.ValueConsumer3
    public final void accept(Object obj) {
        try {
            ProcessingNode.PostviewData data = (ProcessingNode.PostviewData) obj;
            ProcessingNode processingNode = this.node;
            // The abort flag is cast to SafeCompleter, so any other type throws
            // ClassCastException, which the catch below rethrows unchanged.
            if (((SafeCompleter) data.request().abortFlag).aborted) {
                Logger7.log("ProcessingNode", "The postview image is closed due to request aborted");
                // No job is queued on this path, so the image is closed here.
                data.image().close();
            } else {
                processingNode.executor.execute(new KernelProcessor(1, processingNode, data));
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
