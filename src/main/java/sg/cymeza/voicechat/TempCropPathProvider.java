/*
 * Function0 that returns FileUtils.getAppFile for the fixed name temp_crop_photo each time it is
 * invoked.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

import sg.cymeza.voicechat.common.FileUtils;
import sg.dalvadex.live.albumutils.AlbumLoaderFragment;

public final class TempCropPathProvider implements Function0 {
    public TempCropPathProvider() {
    }

    @Override
    public final Object invoke() {
        int i = AlbumLoaderFragment.RESULT_CODE;
        return FileUtils.getAppFile("temp_crop_photo");
    }
}
