/*
 * Processes each image capture request, then records it as the holder's pending request.
 * checkState fails unless the previous pending request was cleared, and that check runs only after
 * process.
 */
package sg.cymeza.voicechat;

public final class PendingRequestConsumer implements ValueConsumer3 {
    public final RequestProcessor owner;

    public PendingRequestConsumer(RequestProcessor requestProcessor) {
        this.owner = requestProcessor;
    }

    @Override
    public final void accept(Object object) {
        ImageCaptureRequest request = (ImageCaptureRequest)object;
        RequestProcessor owner = this.owner;
        owner.process(request);
        PendingRequestHolder holder = owner.pendingHolder;
        Preconditions2.checkState("Pending request should be null", holder.pendingMetadata == null);
        holder.pendingMetadata = request;
    }
}
