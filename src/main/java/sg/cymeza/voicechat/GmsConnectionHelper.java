/*
 * Holds a lost-connection Status with code 8, a thread-safe set of weakly held listeners that drop
 * out once nothing else references them, and a StateHolder6 bound to this helper.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.common.api.Status;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class GmsConnectionHelper {
    public static final Status CONNECTION_LOST_STATUS = new Status(8, "The connection to Google Play services was lost");
    public final Set listeners = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap()));
    public final StateHolder6 client = new StateHolder6(this);
}
