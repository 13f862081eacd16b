/*
 * A gallery entry holding an image bean or a video bean, chosen by mediaType (1 image, 2 video).
 * It answers path, thumbnail and selection queries from the bean that matches that type.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.exports.albumtools.entity.ImageBean;
import sg.dalvadex.live.exports.albumtools.entity.VideoBean;

public final class MediaItem {
    public ImageBean imageBean;
    public VideoBean videoBean;
    public int position;
    public int mediaType;
    public long timestamp;

    /**
     * checked is kept here and is not read by isSelected, which asks the bean instead.
     */
    public boolean checked;
    public int index;

    /**
     * Returns an empty string when the matching bean is missing or mediaType is neither 1 nor 2.
     */
    public final String getPath() {
        if (mediaType == TYPE_IMAGE) {
            return imageBean != null ? imageBean.getPath() : "";
        } else if (mediaType == TYPE_VIDEO) {
            return videoBean != null ? videoBean.getPath() : "";
        }
        return "";
    }

    public static final int TYPE_IMAGE = 1;   // 图片类型
    public static final int TYPE_VIDEO = 2;   // 视频类型

    /**
     * Returns false when the matching bean is missing or the type is unknown.
     */
    public final boolean isSelected() {
        if (mediaType == TYPE_IMAGE) {
            return imageBean != null && imageBean.isSelected();
        } else if (mediaType == TYPE_VIDEO) {
            return videoBean != null && videoBean.isSelected();
        }
        return false;
    }

    /**
     * Returns an empty string in the same cases as getPath.
     */
    public final String getThumbnailPath() {
        if (mediaType == TYPE_IMAGE) {
            return imageBean != null ? imageBean.getThumbnailPath() : "";
        } else if (mediaType == TYPE_VIDEO) {
            return videoBean != null ? videoBean.getThumbnailPath() : "";
        }
        return "";
    }

    public final boolean isImage() {
        return mediaType == TYPE_IMAGE;
    }

    public final boolean isVideo() {
        return mediaType == TYPE_VIDEO;
    }
}
