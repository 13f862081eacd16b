package sg.cymeza.voicechat;

import kotlin.coroutines.CoroutineContext;

/**
 * Supplies a {@link CoroutineContext}.
 */
public interface CoroutineContextProvider {
  CoroutineContext getCoroutineContext();
}
