/*
 * Mutable holder for one WheelView reference.
 */
package sg.cymeza.voicechat;

import com.yy.iheima.widget.wheel.WheelView;

public final class WheelViewHolder {

    public WheelView wheelView;
}
