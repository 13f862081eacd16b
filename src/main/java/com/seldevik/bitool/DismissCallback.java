/*
 * Passed by BIToolHelper.dismissOverlay to the overlay, carrying the helper that asked for the
 * dismissal.
 */
package com.seldevik.bitool;

import sg.cymeza.voicechat.OverlayCallback;

public final class DismissCallback implements OverlayCallback {
    public final BIToolHelper helper;

    public DismissCallback(BIToolHelper helper) {
        this.helper = helper;
    }
}
