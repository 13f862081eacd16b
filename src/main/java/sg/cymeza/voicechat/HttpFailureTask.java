/*
 * Runnable that handles an HTTP failure. It clears the owner's failure handler, logs the exception
 * through TitanLogger, then invokes the stored successHandler with a code and the error message.
 */
package sg.cymeza.voicechat;

import java.io.IOException;

import kotlin.jvm.functions.Function2;

public final class HttpFailureTask implements Runnable {
    public final IOException error;
    public final HttpCallbackAdapter callbackHolder;

    public HttpFailureTask(HttpCallbackAdapter httpCb, IOException error) {
        this.callbackHolder = httpCb;
        this.error = error;
    }

    @Override
    public final void run() {
        this.callbackHolder.owner.failureHandler = null;
        TitanLogger logger = TitanLogger.Holder.INSTANCE;
        Throwable th = this.error;
        logger.warnException("Titan-ClientInfo", "http onFailture", th);
        Function2 idErrorFactory = this.callbackHolder.successHandler;
        Integer numI = -1;
        String message = th.getMessage();

        // A null exception message is passed as an empty string, so the handler always receives
        // non-null text. The code argument is -1 for every failure.
        idErrorFactory.invoke(numI, message == null ? "" : message);
    }
}
