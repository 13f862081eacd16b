package sg.cymeza.voicechat

import java.util.concurrent.Executor

/**
 * Holds a stream source together with the executor meant for its I/O work.
 */
class FileCacheHolder(val fileCache: IStreamSource, val ioExecutor: Executor)
