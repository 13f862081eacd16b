/*
 * Passes on a child result with its data only for request code 1003 with RESULT_OK; otherwise it
 * passes the result code with no data. It then finishes.
 */
package sg.bigo.threeparty.common;

import android.content.Intent;

public class WebPageForInstagram extends BaseWebPageActivity {
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1003 && resultCode == RESULT_OK) {
            setResult(resultCode, intent);
        } else {
            setResult(resultCode, null);
        }
        finish();
    }
}
