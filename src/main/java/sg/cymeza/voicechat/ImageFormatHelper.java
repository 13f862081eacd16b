/*
 * Chooses, once when the class loads, the bitmap compression format and its matching file
 * extension from a remote setting.
 */
package sg.cymeza.voicechat;

import android.graphics.Bitmap;

import sg.dalvadex.live.abconfig.RotyLiveSettings;

/**
 * 图片格式辅助工具类
 *
 */
public final class ImageFormatHelper {

    // 根据ABS控制决定是否使用JPG格式
    public static final Bitmap.CompressFormat compressFormat;
    // 获取对应的文件扩展名
    public static final String fileExtension;

    static {
        // Read only here, so a later change to the setting does not alter either field.
        boolean pngToJpgSwitch = RotyLiveSettings.INSTANCE.getPngToJpgSwitch();
        compressFormat = pngToJpgSwitch ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
        fileExtension = pngToJpgSwitch ? ".jpg" : ".png";
        LogFacade.info("ImageFormatHelper", "init: JPG_FORMAT_ENABLED = " + pngToJpgSwitch);
    }
}
