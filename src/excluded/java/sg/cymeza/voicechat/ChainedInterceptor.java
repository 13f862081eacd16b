/*
 * Picks the first of an ordered list of steps that accepts the request's resize options, lets it
 * produce the result, and falls back to later steps when that step's result is too small or it
 * fails. intercept starts the search at index 0. tryFrom scans forward and hands the chosen step a
 * ChainStep that remembers its index, so fallback resumes just past it. When no step is left, the
 * consumer gets a null result with status 1, or the failure itself after an error. Example: with
 * steps A, B, C where A rejects, B runs; if B's last result is too small, C is tried.
 */
package sg.cymeza.voicechat;

public final class ChainedInterceptor implements ImageProducer<ChatMessage> {
    /**
     * Order matters: earlier steps are preferred, and fallback only ever moves to higher indices.
     */
    public final Filterable<ChatMessage>[] steps;

    public ChainedInterceptor(Filterable<ChatMessage>... interceptors) {
        this.steps = interceptors;
        int length = this.steps.length;
        // An empty step list is rejected at construction, so tryFrom(0, ...) has at least one step
        // to test.
        if (length <= 0) {
            throw new IndexOutOfBoundsException(TextFormatter.format("%s (%s) must be less than size (%s)", "index", 0, length));
        }
    }

    @Override
    public final void intercept(CallerContext<ChatMessage> consumerIn, ImageRequestState context) {
        // A request without resize options skips the steps entirely and completes with a null
        // result.
        if (context.getImageRequest().resizeOptions == null || !tryFrom(0, consumerIn, context)) {
            consumerIn.onNewResult(1, null);
        }
    }

    // hands the request to the first step from startIndex that accepts the resize options
    public final boolean tryFrom(int startIndex, CallerContext<ChatMessage> consumerIn, ImageRequestState context) {
        // index stays -1 unless some step from startIndex onward accepts; a startIndex at or past
        // the end finds nothing and returns false.
        int index = -1;
        ResizeOptions resizeOptions = context.getImageRequest().resizeOptions;
        int j = startIndex;
        while (true) {
            if (j >= this.steps.length) {
                break;
            }
            Filterable<ChatMessage> temp = this.steps[j];
            if (!temp.accept(resizeOptions)) {
                j++;
            } else {
                index = j;
                break;
            }
        }
        if (index == -1) {
            return false;
        }
        // The ChainStep wraps the caller's consumer, so this step's output is checked before it
        // reaches that consumer.
        this.steps[index].apply(new ChainStep(index, consumerIn, context, this), context);
        return true;
    }

    /**
     * Consumer handed to one step; it forwards acceptable results downstream and otherwise resumes
     * the search at index + 1.
     */
    public final class ChainStep extends DelegatingConsumer<ChatMessage, ChatMessage> {
        public final ChainedInterceptor chain;
        public final int index;
        public final ImageRequestState request;
        /**
         * Read once when the step starts, so it holds the same options the step was chosen for.
         */
        public final ResizeOptions target;

        public ChainStep(int index, CallerContext<ChatMessage> downstream, ImageRequestState request, ChainedInterceptor chain) {
            super(downstream);
            this.chain = chain;
            this.index = index;
            this.request = request;
            this.target = request.getImageRequest().resizeOptions;
        }

        @Override
        public final void onNewResultImpl(int status, Object result) {
            ChatMessage newResult = (ChatMessage) result;
            CallerContext consumer = this.consumer;
            // A result is forwarded when it is large enough for the
            // target. Smaller intermediate results are not forwarded.
            if (newResult != null && EmptyFactory.isLargeEnough(newResult, this.target)) {
                consumer.onNewResult(status, newResult);
            } else if (StatusFlags.isLast(status) || StatusFlags.isFailure(status)) {
                // The rejected final result is closed before falling back, since it is not passed
                // on to anyone.
                ChatMessage.closeSafely(newResult);
                // The fallback step receives the original downstream consumer, not this wrapper,
                // so it gets its own ChainStep at its own index.
                if (!this.chain.tryFrom(this.index + 1, consumer, this.request)) {
                    consumer.onNewResult(1, null);
                }
            }
        }

        @Override
        public final void onFailureImpl(Throwable t) {
            CallerContext consumer = this.consumer;
            // After an error the next accepting step is tried; only when none remain does the
            // downstream consumer see the failure.
            if (!this.chain.tryFrom(this.index + 1, consumer, this.request)) {
                consumer.onFailure(t);
            }
        }
    }
}
