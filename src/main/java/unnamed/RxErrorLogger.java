/*
 * Logging helpers: a static info line that joins a message and an int, and an error handler for
 * Throwables.
 */
package unnamed;

import sg.cymeza.voicechat.Action1;
import sg.cymeza.voicechat.YYLog;

public final class RxErrorLogger implements Action1 {
    public static void logWithPrefix(String message, int value, String tag) {
        YYLog.info(tag, message + value);
    }

    @Override
    public void call(Object error) {
        Throwable throwable = (Throwable) error;
        YYLog.error("RxJavaUtil#", "捕获异常：" + throwable.getMessage());
    }
}
