/*
 * Bridges a job and a handler: a(throwable) returns the job's cancelChild result for that
 * throwable, and invoke ignores its argument and passes the job to handler.parentCancelled.
 */
package sg.cymeza.voicechat;

public final class ExceptionHandlerAdapter extends AbstractBaseComponent implements fc1 {
    public final CancellableChild handler;

    public ExceptionHandlerAdapter(JobCore handler) {
        this.handler = handler;
    }

    @Override
    public final boolean a(Throwable throwable) {
        return getJob().cancelChild(throwable);
    }

    @Override
    public final void invoke(Throwable throwable) {
        handler.parentCancelled(getJob());
    }
}
