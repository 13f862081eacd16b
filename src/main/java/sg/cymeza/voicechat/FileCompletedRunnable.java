package sg.cymeza.voicechat;

import java.io.File;

import sg.dalvadex.live.gift.floatgift.FloatGiftComponent;

/**
 * Runs after a float-gift download succeeds: the entity takes the downloaded file's URI and is shown
 * when the view exists.
 */
public final class FileCompletedRunnable implements Runnable {
    public final int kind;
    public final GiftDownloadListener helper;
    public final File file;
    public final FloatGiftMessage entity;
    public final String showUrl;

    public FileCompletedRunnable(int kind, GiftDownloadListener helper, File file, FloatGiftMessage entity, String showUrl) {
        this.kind = kind;
        this.helper = helper;
        this.file = file;
        this.entity = entity;
        this.showUrl = showUrl;
    }

    @Override
    public void run() {
        LogFacade.info("StorageHelper", "float Entity onSuccess showUrl=" + showUrl + " file=" + file);
        FloatGiftComponent component = helper.component;
        if (component.floatGiftView != null) {
            if (file != null) {
                entity.localUri = file.toURI().toString();
            }
            component.floatGiftView.showGift(entity);
        }
    }
}
