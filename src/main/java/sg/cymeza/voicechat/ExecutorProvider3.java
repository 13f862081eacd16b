package sg.cymeza.voicechat;

import java.util.concurrent.Executor;

/**
 * Supplies executors by purpose. The threading behind each getter is defined by implementations.
 */
public interface ExecutorProvider3 {
    Executor getBackgroundExecutor();

    Executor getCpuExecutor();

    Executor getIoExecutor();

    Executor getSequentialExecutor();

    Executor getUiExecutor();
}
