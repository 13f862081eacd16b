package com.seldevik.bitool;

import android.app.Activity;
import android.os.Bundle;

/**
 * Host screen of the debug BI tool, opened from the debug menu with "extra_type". The running
 * instance is kept in current and handed to BIToolHelper.
 */
public class BIToolActivity extends Activity {
    public static Activity current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
        BIToolHelper.instance.setActivity(this);
    }

    @Override
    protected void onDestroy() {
        if (current == this) {
            BIToolHelper.instance.setActivity(null);
        }
        super.onDestroy();
    }
}
