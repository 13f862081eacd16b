/*
 * Click listener that sets the "_view_tree" tag state to false on the debug bridge.
 */
package sg.cymeza.voicechat;

import android.view.View;

public final class ViewTreeDumpClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        com.seldevik.bitool.SafeDebugBridge.INSTANCE.setTagState("_view_tree", false);
    }
}
