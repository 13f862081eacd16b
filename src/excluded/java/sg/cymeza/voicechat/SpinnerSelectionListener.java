/*
 * Clears the dirty flag on the owner's spinner state when any real position is selected; a missing
 * state or an empty selection changes nothing.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.AdapterView;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

    public final SpinnerHost owner;
    public SpinnerSelectionListener(SpinnerHost owner){
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Position -1 means no valid item, so it leaves the flag as it was.
        if (position != -1) {
            SpinnerState dropdown1 = owner.state;
            if (dropdown1 != null) {
                dropdown1.dirty = false;
            }
        } else {
            return;
        }

    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {

    }

}
