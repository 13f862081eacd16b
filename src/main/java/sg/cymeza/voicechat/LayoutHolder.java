package sg.cymeza.voicechat;

import android.widget.FrameLayout;

/**
 * The gift panel's description banner over its FrameLayout; binding is the banner's layout, set
 * when the panel first shows it.
 */
public final class LayoutHolder extends BaseHolder
{
    public GiftBannerCommonBinding binding;

    public LayoutHolder(FrameLayout layout)
    {
        super(layout);
    }
}
