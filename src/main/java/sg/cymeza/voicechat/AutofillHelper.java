/*
 * Static helper that changes a single view's autofill importance setting.
 */
package sg.cymeza.voicechat;

import android.view.View;

public final class AutofillHelper {
    public static final void disableAutofill(View view) {
        view.setImportantForAutofill(8);
    }
}
