package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

public final class AsyncDispatchAction implements Function0 {
    public final StatHttpSender.NetStatListener callback;

    public AsyncDispatchAction(StatHttpSender.NetStatListener listener) {
        this.callback = listener;
    }

    /**
     * Returns null at once; the listener is set on the stat sender by the submitted task.
     */
    @Override
    public final Object invoke() {
        StatTaskScheduler.submit(new Runnable() {
            @Override
            public void run() {
                AudioStreamListener sender = StatisSenderRegistry.getSender(AppContext2.getContext(), 1);
                if (sender instanceof StatHttpSender) {
                    ((StatHttpSender) sender).setNetStatListener(callback);
                }
            }
        });
        return null;
    }

}
