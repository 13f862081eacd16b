package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

public final class AsyncDispatchAction implements Function0 {
    public final ProxyMarker callback;

    public AsyncDispatchAction(ProxyDispatcher.Marker marker) {
        this.callback = marker;
    }

    /**
     * Returns null at once; the dispatch work is done by the submitted DispatchTask.
     */
    @Override
    public final Object invoke() {
        StatTaskScheduler.submit(new DispatchTask(this));
        return null;
    }

}
