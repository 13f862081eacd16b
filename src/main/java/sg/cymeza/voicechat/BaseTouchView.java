package sg.cymeza.voicechat;

import android.content.Context;
import android.widget.FrameLayout;

/** Base of the debug tool's floating panels, each added to a window and touched directly. */
public abstract class BaseTouchView extends FrameLayout {
    public BaseTouchView(Context context) {
        super(context);
    }
}
