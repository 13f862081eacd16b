/*
 * Supplies three executors: a thread pool, and two executor services named for I/O and main work.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

public interface ExecutorProvider5 {

    ThreadPoolExecutor getThreadPool();

    ExecutorService getIoExecutor();

    ExecutorService getMainExecutor();

}
