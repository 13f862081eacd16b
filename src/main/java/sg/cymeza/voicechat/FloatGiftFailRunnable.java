/*
 * Handles a failed float-gift resource download on a later run: it logs the result code, message
 * and URL. If the component's gift view exists, it still shows the gift entity. When the failed
 * URL equals the previous one, the entity's local URI is cleared first, so the entity is shown
 * without it.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

import sg.dalvadex.live.gift.floatgift.FloatGiftComponent;

public final class FloatGiftFailRunnable implements Runnable {

    public final FloatGiftMessage entity;

    public final GiftDownloadListener helper;

    public final String message;

    public final String previousUrl;

    public final int resCode;

    public final String showUrl;

    public FloatGiftFailRunnable(GiftDownloadListener helper, int resCode, String message, String showUrl, String previousUrl, FloatGiftMessage entity) {
        this.helper = helper;
        this.resCode = resCode;
        this.message = message;
        this.showUrl = showUrl;
        this.previousUrl = previousUrl;
        this.entity = entity;
    }

    @Override
    public final void run() {
        GiftDownloadListener helper = this.helper;
        int resCode2 = this.resCode;
        String message = this.message;
        String showUrl2 = this.showUrl;
        // getClass() here only null-checks helper.
        helper.getClass();
        LogFacade.info("StorageHelper", "float Entity onFail-resCode" + resCode2 + "||msg=" + message + "||showUrl=" + showUrl2);
        FloatGiftComponent component = helper.component;
        // With no view, nothing is shown and the entity's local URI is left unchanged.
        if (component.floatGiftView != null) {
            if (TextUtils.equals(showUrl2, this.previousUrl)) {
                this.entity.localUri = null;
            }
            component.floatGiftView.showGift(this.entity);
        }
    }
}
