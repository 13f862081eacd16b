/*
 * Handles the result of loading a gift's fly-to-mic resources. On success it logs the resolved
 * locations, copies them into the FloatGiftMessage and asks the component's view to show the gift.
 * On onFinished it logs a failure with the gift id and shows the gift with the URLs the message
 * already had. In both paths nothing is shown when the component has no view.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.gift.BlastGiftHelper;
import sg.dalvadex.live.gift.floatgift.FloatGiftComponent;

public final class FlyGiftDownloadCallback implements BlastGiftHelper.GiftLoadListener {
    public final FloatGiftComponent component;
    public final FloatGiftMessage gift;

    public FlyGiftDownloadCallback(FloatGiftComponent component, FloatGiftMessage gift) {
        this.component = component;
        this.gift = gift;
    }

    @Override
    public final void onLoaded(BlastGiftAnimItem item) {
        StringBuilder giftLog = new StringBuilder();

        StringBuilder logBuilder = giftLog.append("checkDownLoadFlyMicGiftResource success. fly2MicComboFlyIcon = ");

        String iconUri = null;
        // Each optional file is checked for null and for existence, so an absent or deleted file
        // gives null instead of a URI to a missing path.
        if (item.flyIconPngFile != null && item.flyIconPngFile.exists()) {
            iconUri = item.flyIconPngFile.toURI().toString();
        }

        logBuilder.append(iconUri);
        logBuilder.append(", fly2MicCombo = ");
        // The webp path is used as given, with no existence check or URI conversion.
        logBuilder.append(item.webpFilePath);
        logBuilder.append(", fly2MicComboAdvance = ");

        String advanceUri = null;
        if (item.advanceWebpFile != null && item.advanceWebpFile.exists()) {
            advanceUri = item.advanceWebpFile.toURI().toString();
        }

        logBuilder.append(advanceUri);
        logBuilder.append(", fly2MicTag = ");

        String tagUri = null;
        if (item.tagPngFile != null && item.tagPngFile.exists()) {
            tagUri = item.tagPngFile.toURI().toString();
        }

        LogUtil.appendAndLog(logBuilder, tagUri, "FloatGiftComponent");

        // The URIs are worked out again here, so a file removed after logging appears in the log
        // but is stored as null.
        if (item.flyIconPngFile != null && item.flyIconPngFile.exists()) {
            iconUri = item.flyIconPngFile.toURI().toString();
        } else {
            iconUri = null;
        }

        // Every URL field is overwritten, so a null result clears any URL the message carried
        // before.
        this.gift.flyIconUrl = iconUri;
        this.gift.comboUrl = item.webpFilePath;

        String flyGiftUri = null;
        if (item.advanceWebpFile != null && item.advanceWebpFile.exists()) {
            flyGiftUri = item.advanceWebpFile.toURI().toString();
        }

        this.gift.advanceUrl = flyGiftUri;

        String flyGiftUri2 = null;
        if (item.tagPngFile != null && item.tagPngFile.exists()) {
            flyGiftUri2 = item.tagPngFile.toURI().toString();
        }

        this.gift.tagUrl = flyGiftUri2;

        FloatGiftCallback floatGiftView = this.component.floatGiftView;
        // Without a view, the updated gift is not displayed.
        if (floatGiftView != null) {
            floatGiftView.showGift(this.gift);
        }
    }

    @Override
    public final void onFinished() {
        LogFacade.error("FloatGiftComponent", "checkDownLoadFlyMicGiftResource failed. giftId = " + this.gift.giftId);

        FloatGiftCallback floatGiftView = this.component.floatGiftView;
        // The gift is shown even after a failed load, using the message's existing URLs.
        if (floatGiftView != null) {
            floatGiftView.showGift(this.gift);
        }
    }
}
