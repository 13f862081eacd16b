package sg.bigo.threeparty.common;

import android.content.Intent;

public class WebPageForInstagram extends BaseWebPageActivity {
    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        if (i == 1003 && i2 == RESULT_OK) {
            setResult(i2, intent);
        } else {
            setResult(i2, null);
        }
        finish();
    }
}
