package sg.cymeza.voicechat;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * Default primary, secondary and tertiary dispatchers (kotlinx Default, Unconfined and IO), fixed
 * when the class loads.
 */
public final class Constants4 {
    public static final CoroutineDispatcher primary = Dispatchers.getDefault();
    public static final CoroutineDispatcher secondary = Dispatchers.getUnconfined();
    public static final CoroutineDispatcher tertiary = Dispatchers.getIO();
}
