package sg.cymeza.voicechat;

import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;

public final class IntentResultContract extends e9 {

    @Override 
    public final Object x(int resultCode, Intent data) {
        return new ActivityResult(resultCode, data);
    }

    @Override 
    public final Intent z(ComponentActivity componentActivity, Object obj) {
        // The input must already be an Intent, and it is launched as is.
        return (Intent) obj;
    }
}
