/*
 * Deferred task that builds a DeepLinkMachine over RouteServiceProvider when invoked. It starts
 * the machine with the held intent, logs the handler, notifies creation and returns Unit.
 */
package sg.cymeza.voicechat;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeepLinkProcessor implements Function0 {
    public final Intent intent;
    public final IntentReceiverHandler handler;

    public DeepLinkProcessor(Intent intent, IntentReceiverHandler intentReceiverHandler) {
        this.intent = intent;
        this.handler = intentReceiverHandler;
    }

    @Override
    public final Object invoke() {
        DeepLinkMachine deepLinkMachine = new DeepLinkMachine(RouteServiceProvider.INSTANCE);
        deepLinkMachine.start(this.intent);
        AppLog.info("DeepLinkState", "process is " + this.handler);
        deepLinkMachine.notifyCreated();
        return Unit.INSTANCE;
    }
}
