/*
 * Runs one round of postprocessing for a consumer. It takes the consumer's pending result and
 * status under the consumer's lock, processes them outside the lock, and then calls
 * scheduleProcessing again.
 */
package sg.cymeza.voicechat;

public final class CloseableRefRunnable implements Runnable
{
    public final PostprocessorProducer.PostprocessConsumer source;

    public CloseableRefRunnable(PostprocessorProducer.PostprocessConsumer source) {
        super();
        this.source = source;
    }

    @Override
    public final void run() {
        PostprocessorProducer.PostprocessConsumer consumer = this.source;
        CloseableReference closeableRef;
        int state;
        // Reading result, nulling it and clearing dirty in one locked step gives this run
        // ownership of the reference.
        synchronized(consumer) {
            closeableRef = this.source.result;
            state = this.source.status;
            this.source.result = null;
            this.source.dirty = false;
        }

        if(!CloseableReference.isValid(closeableRef)) {
            PostprocessorProducer.PostprocessConsumer.scheduleProcessing(this.source);
            return;
        }

        try {
            PostprocessorProducer.PostprocessConsumer.doPostprocess(this.source, closeableRef, state);
        }
        finally {
            // The reference is closed even if doPostprocess throws. In that case the
            // scheduleProcessing call after the try is skipped.
            CloseableReference.closeQuietly(closeableRef);
        }

        PostprocessorProducer.PostprocessConsumer.scheduleProcessing(this.source);
    }
}
