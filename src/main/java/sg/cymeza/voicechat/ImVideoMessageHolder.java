/*
 * Holds the view references for one video item in an IM chat list. Two parts of the layout are
 * behind ViewStubs and are inflated on demand: a text container and the video player area. Each is
 * inflated at most once, and later calls reuse the stored views. The two stub fields must be set
 * before either method is called.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import sg.ixvalin.live.image.BlurredImage;
import sg.ixvalin.live.image.YYImageView;
import sg.cymeza.voicechat.imchat.R;
import sg.dalvadex.live.imchat.video.ResizeableFrameLayout;
import sg.dalvadex.live.imchat.widget.TextureVideoView;

public final class ImVideoMessageHolder {

    public ResizeableFrameLayout videoContainer;
    public TextureVideoView videoView;
    public BlurredImage coverImage;
    public View progressLine;
    public View expireLayout;
    public View playButton;
    public ViewStub videoViewStub;
    public View videoRoot;
    public ViewStub textStub;
    public FrameLayout textContainer;

    public boolean hidden;
    public boolean dirty;
    public YYImageView previewImage;
    public TextView durationText;
    public TextView expireText;
    public boolean playing;
    public View contentView;

    public final FrameLayout getTextContainer() {
        // A ViewStub can be inflated only once. The null check makes repeat calls return the
        // stored container instead of inflating again.
        if (textContainer == null) {
            textStub.setLayoutResource(R.layout.u0);
            View root = textStub.inflate();
            View container = root.findViewById(R.id.fl_video_text_container);
            textContainer = (FrameLayout) container;
        }
        return textContainer;
    }

    public final void inflateVideoView() {
        // videoRoot marks whether the video stub has already been inflated; every view lookup
        // below runs only on that first inflation.
        if (videoRoot == null) {
            videoViewStub.setLayoutResource(R.layout.tw);
            View inflated = videoViewStub.inflate();
            videoRoot = inflated;
            videoView = inflated.findViewById(R.id.tvv_im_msg_video_view);
            videoContainer = inflated.findViewById(R.id.tvv_im_msg_video_view_container);
            coverImage = inflated.findViewById(R.id.iv_im_msg_video_cover);
            progressLine = inflated.findViewById(R.id.line_progress);
            expireLayout = inflated.findViewById(R.id.rl_msg_video_expire);
            playButton = inflated.findViewById(R.id.iv_video_play);
            ResizeableFrameLayout container = videoContainer;
            TextureVideoView player = videoView;
            // Enables the resizable container and makes the video view its zoom target. The player
            // itself is set to center-inside scaling.
            container.enabled = true;
            container.zoomTarget = player;
            player.scaleType2 = TextureVideoView.ScaleType.CENTER_INSIDE;
        }
    }
}
