/*
 * Wheel picker adapter that labels height items.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.widget.picker.height.HeightIndex;

public final class HeightFormatter extends WheelPickerAdapter {
    public HeightFormatter(HeightIndex heightIndex) {
        super(heightIndex);
    }

    @Override
    public final String formatItem(int i) {
        // Items 2 and 9 show "-", 3 shows "<4 Ft" and 8 shows ">7 Ft". Any other index, such as 5,
        // shows "5 Ft".
        return i != 2 ? i != 3 ? i != 8 ? i != 9 ? i + " Ft" : "-" : ">7 Ft" : "<4 Ft" : "-";
    }
}
