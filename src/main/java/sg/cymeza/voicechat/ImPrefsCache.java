/*
 * Lazily creates and caches preferences stores, one per index, for IM database cost and error
 * records. Each store is kept in a static SparseArray, so later calls with the same index get the
 * same instance.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

public final class ImPrefsCache {
    public static final SparseArray<SharedPreferences> errorPreferences = new SparseArray<>();
    public static final SparseArray<SharedPreferences> costPreferences = new SparseArray<>();

    public static SharedPreferences getCostPreferences(int index) {
        String prefName;

        SharedPreferences preferences = costPreferences.get(index);
        if (preferences == null) {
            // Process value 1 selects the main prefix and any other value the service prefix,
            // giving separate files per process. For example, index 3 in process 1 gives
            // "sp_im_db_cost_main_3".
            if (ImHandlerUtils.runningProcess == 1) {
                prefName = "sp_im_db_cost_main_";
            } else {
                prefName = "sp_im_db_cost_service_";
            }
            String name = new StringBuilder().append(prefName).append(index).toString();
            Context context = AppContext2.context;
            preferences = MMKVFactory.getPreferences(name);
            // A null store would be cached as null and created again on the next call.
            costPreferences.put(index, preferences);
        }
        return preferences;
    }

    public static SharedPreferences getErrorPreferences(int index) {
        String prefName;

        SharedPreferences preferences = errorPreferences.get(index);
        if (preferences == null) {
            if (ImHandlerUtils.runningProcess == 1) {
                prefName = "sp_im_db_error_main_";
            } else {
                // For example, index 2 outside process 1 gives "sp_im_db_error_service_2".
                prefName = "sp_im_db_error_service_";
            }
            String name = new StringBuilder().append(prefName).append(index).toString();
            Context context = AppContext2.context;
            preferences = MMKVFactory.getPreferences(name);
            errorPreferences.put(index, preferences);
        }
        return preferences;
    }
}
