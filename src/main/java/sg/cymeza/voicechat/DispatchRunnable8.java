/*
 * A Runnable that, when executed, calls NervController.cancelTask for the held owner and request.
 */
package sg.cymeza.voicechat;

public final class DispatchRunnable8 implements Runnable
{
    public final NervController owner;
    public final DownloadRequest request;
    
    public DispatchRunnable8(final NervController owner, final DownloadRequest request) {
        this.owner = owner;
        this.request = request;
    }
    
    @Override
    public final void run() {
        NervController.cancelTask(this.owner, this.request, true, false);
    }
}
