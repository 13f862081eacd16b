/*
 * Activity result contract that launches a caller-built Intent unchanged and wraps the result code
 * and data intent as an ActivityResult.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContract;

public final class IntentResultContract extends ActivityResultContract<Intent, ActivityResult> {

    @Override 
    public final ActivityResult parseResult(int resultCode, Intent data) {
        // The result code is not checked, so cancelled results are returned too, and data may be
        // null.
        return new ActivityResult(resultCode, data);
    }

    @Override 
    public final Intent createIntent(Context context, Intent obj) {
        // The input Intent is launched as is.
        return obj;
    }
}
