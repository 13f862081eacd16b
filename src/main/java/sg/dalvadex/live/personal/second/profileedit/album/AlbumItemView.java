/*
 * Frame layout for a single album cell. After inflation it finds its photo view and its
 * upload-failed view by id. On every touch it asks ancestors not to intercept, so the cell handles
 * its own gestures.
 */
package sg.dalvadex.live.personal.second.profileedit.album;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import sg.ixvalin.live.image.YYImageView;
import sg.cymeza.voicechat.R;

public class AlbumItemView extends FrameLayout {
    public YYImageView albumPhotoView;
    public View uploadFailedView;

    public AlbumItemView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Both fields stay null until inflation finishes, because the child views don't exist
        // before then.
        this.albumPhotoView = (YYImageView) findViewById(R.id.album_photo_img);
        this.uploadFailedView = findViewById(R.id.album_upload_failed);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Keep parent views from taking over touches on this item.
        requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(event);
    }
}
