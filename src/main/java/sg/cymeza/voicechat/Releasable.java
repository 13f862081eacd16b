package sg.cymeza.voicechat;

import kotlinx.coroutines.DisposableHandle;

/**
 * A handle whose dispose() releases what it holds (a scheduled task, a completion handler).
 */
public interface Releasable extends DisposableHandle {
}
