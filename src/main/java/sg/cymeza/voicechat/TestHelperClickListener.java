/*
 * Click listener that sets the debug bridge tag state "_test_helper" to false on each click.
 */
package sg.cymeza.voicechat;

import android.view.View;

import com.seldevik.bitool.SafeDebugBridge;

public final class TestHelperClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        SafeDebugBridge.INSTANCE.setTagState("_test_helper", false);
    }
}
