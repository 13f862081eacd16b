/*
 * Activity result contract that asks for several permissions at once and returns a map from each
 * permission name to whether it was granted. The request is sent as an intent carrying the names.
 * If every permission is already held, a synchronous result skips the launch. Otherwise the answer
 * is read from the names and grant codes in the returned intent.
 */
package sg.cymeza.voicechat;

import android.content.Intent;

import android.content.Context;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.collection.ArrayMap;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RequestMultiplePermissionsContract extends ActivityResultContract<String[], Map<String, Boolean>> {
    @Override
    public final Intent createIntent(Context componentActivity, String[] input) {
        return new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS").putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input);
    }

    @Override
    public final ActivityResultContract.SynchronousResult<Map<String, Boolean>> getSynchronousResult(
            Context activity, String[] input) {
        // Null or empty input completes at once with an empty map, so no request is launched.
        if (input == null || input.length == 0) {
            return new ActivityResultContract.SynchronousResult<>(Collections.emptyMap());
        }
        ArrayMap<String, Boolean> simpleArrayMap = new ArrayMap<>();
        int length = input.length;
        int i = 0;

        boolean allGranted = true;
        while (i < length) {
            // A check result of 0 means granted. Every permission is checked even after one fails,
            // but the map is used only when all of them pass.
            boolean granted = AppDataDirs.checkSelfPermission(activity, input[i]) == 0;
            allGranted = allGranted && granted;
            simpleArrayMap.put(input[i], Boolean.valueOf(granted));
            i++;
        }

        if (allGranted) {
            return new ActivityResultContract.SynchronousResult<>(simpleArrayMap);
        }

        // Returning null makes the caller launch the request intent. For example, three
        // permissions with one denied give null.
        return null;
    }

    @Override
    public final Map<String, Boolean> parseResult(int i, Intent intent) {
        // Only result code -1 with an intent is parsed. A cancelled result or a missing array
        // gives an empty map.
        if (i == -1 && intent != null) {
            String[] stringArrayExtra = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
            int[] intArrayExtra = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
            if (!(intArrayExtra == null || stringArrayExtra == null)) {
                HashMap hashMap = new HashMap();
                int length = stringArrayExtra.length;
                for (int i2 = 0; i2 < length; i2++) {
                    // Names and codes are paired by index, and a code of 0 maps to true.
                    hashMap.put(stringArrayExtra[i2], Boolean.valueOf(intArrayExtra[i2] == 0));
                }
                return hashMap;
            }
        }
        return Collections.emptyMap();
    }
}
