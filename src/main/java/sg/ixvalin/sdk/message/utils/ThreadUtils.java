package sg.ixvalin.sdk.message.utils;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Threading facts of the IM SDK. */
public final class ThreadUtils {
    /** Which process code runs in: 1 the main process, 2 the ":service" process, 0 any other. */
    @IntDef({0, 1, 2})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RunningProcess {
    }

    private ThreadUtils() {
    }
}
