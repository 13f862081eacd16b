package sg.dalvadex.live.web.common.loading;

import sg.cymeza.voicechat.EnumList;

/**
 * Host kinds for the web page loading delegate.
 */
public enum WebDelegateType {
    TYPE_COMMON,
    TYPE_FLOAT_VIEW,
    TYPE_WALLET_ACTIVITY,
    TYPE_ACT_PANEL;

    /**
     * Built once from values(), keeping declaration order.
     */
    private static final EnumList entries$delegate = kotlin.enums.z.z(values());

    public static EnumList<WebDelegateType> getEntries() {
        return entries$delegate;
    }
}
