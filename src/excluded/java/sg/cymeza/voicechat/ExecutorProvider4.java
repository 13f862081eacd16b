/*
 * Looks up the executor option in the given config through retrieveOption, passing par along with
 * it.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.Executor;

public final class ExecutorProvider4 {
    public static Executor getExecutor(OptionConfig entries, ExecutorFallback par) {
        return entries.retrieveOption(OptionConfig.EXECUTOR_OPTION, par);
    }
}
