package sg.cymeza.voicechat;

import android.app.Activity;
import android.content.Intent;

import androidx.core.app.NavUtils;

/** The "up" target of an activity, as its manifest parent declares it. */
public final class ParentActivityHelper {
    private ParentActivityHelper() {
    }

    /** Null when the activity declares no parent. */
    public static Intent getParentIntent(Activity activity) {
        return NavUtils.getParentActivityIntent(activity);
    }
}
