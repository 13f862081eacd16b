/*
 * Runnable that walks the selected MediaItem list once. For each video it finds or generates a
 * thumbnail, records its path on the VideoBean, and reconciles the bean's width and height with
 * the thumbnail's decoded bounds. Each image adds its path to a list. It then builds a result
 * Intent with fixed extra keys and posts an ActivityResultFinisher for the fragment to the UI
 * thread.
 */
package sg.cymeza.voicechat;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import sg.dalvadex.live.albumutils.tab.AlbumTabFragment;
import sg.dalvadex.live.exports.albumtools.entity.VideoBean;

/**
 * Collects the selected media items and hands their paths back to the album
 * fragment in a result intent. Videos get their thumbnail path and
 * width/height checked first.
 */
public final class SelectedMediaCollector implements Runnable {

    public final AlbumTabFragment fragment;
    /**
     * Elements are cast to MediaItem while iterating. A null list skips straight to sending a
     * result with an empty path list.
     */
    public final List items;

    public SelectedMediaCollector(ArrayList items, AlbumTabFragment fragment) {
        this.items = items;
        this.fragment = fragment;
    }

    @Override
    public final void run() {


        final ArrayList<String> pathList = new ArrayList<>();
        final Bundle videoDataBundle = new Bundle();
        final Bundle durationBundle = new Bundle();

        if (items != null) {
            for (MediaItem item : (Iterable<MediaItem>) items) {
                if (item.isVideo()) {
                    VideoBean videoBean = item.videoBean;
                    AppLog.info("LongVideoCheckHelper", "checkWidthHeight begin");
                    if (videoBean == null) {
                        AppLog.info("LongVideoCheckHelper", "checkWidthHeight data is null");
                    } else {
                        ContentResolver cr = AppContext2.getContext().getContentResolver();
                        Uri uri = MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI;
                        String[] projection = new String[]{"video_id", "_data"};
                        String selection = "video_id = ? ";
                        // Looks up the MediaStore video thumbnail row whose video_id equals the
                        // bean id and reads its _data file path.
                        String[] selectionArgs = new String[]{String.valueOf(videoBean.getId())};
                        Cursor c = null;
                        try {
                            c = cr.query(uri, projection, selection, selectionArgs, null);
                            String thumbPath = "";
                            if (c != null && c.moveToFirst()) {
                                int columnIndex = c.getColumnIndexOrThrow("_data");
                                thumbPath = c.getString(columnIndex);
                            }
                            // No row, a null or empty path, or a missing file all fall back to
                            // generating a thumbnail from the video path.
                            if (thumbPath == null || (thumbPath.length() == 0 || !new File(thumbPath).exists())) {
                                thumbPath = VideoThumbUtils.INSTANCE.generateVideoThumb(videoBean.getPath(), String.valueOf(videoBean.getId()));
                            }
                            videoBean.setThumbnailPath(thumbPath);
                            if (c != null) c.close();
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // inJustDecodeBounds fills only outWidth and outHeight, without
                            // allocating a bitmap.
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(thumbPath, options);
                            int dataW = videoBean.getWidth();
                            int dataH = videoBean.getHeight();
                            int diffOfThumb = options.outWidth - options.outHeight;
                            int diffOfVideo = dataW - dataH;
                            // Shifting by 31 keeps just the sign bit, which is 1 when the image is
                            // taller than wide. A 720x1280 thumbnail gives -560 and sign 1, while
                            // a 1280x720 bean gives 560 and sign 0, so the bean becomes 720x1280.
                            // Square sizes count as sign 0.
                            if ((diffOfThumb >>> 31) != (diffOfVideo >>> 31)) {
                                videoBean.setWidth(dataH);
                                videoBean.setHeight(dataW);
                                AppLog.info("LongVideoCheckHelper", "checkWidthHeight diffOfThumb != diffOfVideo");
                            }
                            // Any size still zero after the swap takes the thumbnail's decoded
                            // size.
                            if (videoBean.getWidth() == 0) {
                                AppLog.info("LongVideoCheckHelper", "checkWidthHeight data.width = 0, options.outWidth = " + options.outWidth);
                                videoBean.setWidth(options.outWidth);
                            }
                            if (videoBean.getHeight() == 0) {
                                AppLog.info("LongVideoCheckHelper", "checkWidthHeight data.height = 0, options.outHeight = " + options.outHeight);
                                videoBean.setHeight(options.outHeight);
                            }
                            if (c != null) c.close();
                        } catch (Exception e) {
                            if (c != null) {
                                c.close();
                            }
                        } catch (Throwable th) {
                            if (c != null) {
                                c.close();
                            }
                            throw th;
                        }
                        AppLog.info("LongVideoCheckHelper", "checkWidthHeight end");
                    }
                } else if (item.isImage()) {
                    pathList.add(item.getPath());
                }
            }
        }

        Intent result = new Intent();
        result.putStringArrayListExtra("key_selected_path", pathList);
        result.putExtra("key_selected_video_path", videoDataBundle);
        result.putExtra("extra_video_duration", durationBundle);
        // The Intent reaches the fragment on the UI thread through ActivityResultFinisher.
        UiThreadUtils.post(new ActivityResultFinisher(fragment, result));
    }
}
