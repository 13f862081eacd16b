package sg.cymeza.voicechat;

import android.widget.FrameLayout;

/**
 * Holder over a FrameLayout; presenter is never set here and starts null.
 */
public final class LayoutHolder extends BaseHolder
{
    public Presenter presenter;

    public LayoutHolder(FrameLayout layout)
    {
        super(layout);
    }
}
