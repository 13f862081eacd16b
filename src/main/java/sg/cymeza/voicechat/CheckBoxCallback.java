/*
 * Function0 that makes the check box label's selected state match the box each time it is invoked,
 * and returns Unit.
 */
package sg.cymeza.voicechat;

import android.widget.CompoundButton;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.albumutils.tab.AlbumTabFragment;

public final class CheckBoxCallback implements Function0 {
    public final AlbumTabFragment.ImStrategy holder;

    public CheckBoxCallback(AlbumTabFragment.ImStrategy holder) {
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        // Either view may be null: a null label makes invoke a no-op, and a null box leaves the
        // label unselected.
        CompoundButton checkBox = this.holder.getCheckBox();
        TextView checkBoxName = this.holder.getTvCheckBoxName();

        // The label follows the check box's checked state.
        if (checkBoxName != null) checkBoxName.setSelected(checkBox != null && checkBox.isChecked());
        return Unit.INSTANCE;
    }
}
