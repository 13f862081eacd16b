/*
 * Fits the preview cover image to the video's aspect ratio once the view has a size. It compares
 * the video's width-to-height ratio with the cover's, shrinks one dimension and centres the image
 * with a margin on that axis, then writes the layout params back. Nothing changes if the cover has
 * zero height or the video has zero width.
 */
package sg.cymeza.voicechat;

import android.view.ViewGroup;

import sg.ixvalin.sdk.message.datatype.ImVideoMessage;
import sg.dalvadex.live.imchat.datatypes.BGVideoMessage;
import sg.dalvadex.live.imchat.video.VideoMsgPreviewFragment;

public final class VideoPreviewLayoutAdjuster implements Runnable {

    public final VideoMsgPreviewFragment fragment;

    public final BGVideoMessage message;

    public VideoPreviewLayoutAdjuster(VideoMsgPreviewFragment fragment,
                                      BGVideoMessage message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public final void run() {
        VideoMsgPreviewFragment fragment = this.fragment;
        ImVideoMessageHolder holder = fragment.viewHolder;
        // inflateVideoView is called before each access to the holder's views, so the cover view
        // exists before it is read.
        holder.inflateVideoView();
        if (holder.coverImage.getHeight() > 0) {
            ImVideoMessage message = this.message;
            if (message.getWidth() > 0) {
                ImVideoMessageHolder paramsHolder = fragment.viewHolder;
                paramsHolder.inflateVideoView();
                ViewGroup.MarginLayoutParams marginLayoutParams =
                        (ViewGroup.MarginLayoutParams) paramsHolder.coverImage.getLayoutParams();
                // A zero video height makes this Infinity. That exceeds any view ratio, so the
                // first branch runs and computes a height of 0.
                float messageRatio = message.getWidth() * 1.0f / message.getHeight();
                ImVideoMessageHolder widthHolder = fragment.viewHolder;
                widthHolder.inflateVideoView();
                int viewWidth = widthHolder.coverImage.getWidth();
                ImVideoMessageHolder heightHolder = fragment.viewHolder;
                heightHolder.inflateVideoView();
                // When the video is wider than the view, keep the full width and scale the height.
                // Example: a 1920x1080 video (ratio 1.78) in a 1080x1920 view (ratio 0.56) gets
                // height 1080*1080/1920 = 607 and top margin (1920-607)/2 = 656.
                if (messageRatio > viewWidth * 1.0f / heightHolder.coverImage.getHeight()) {
                    int messageHeight = message.getHeight();
                    ImVideoMessageHolder scaleHolder = fragment.viewHolder;
                    scaleHolder.inflateVideoView();
                    int scaledHeight = (int) ((messageHeight * scaleHolder.coverImage.getWidth()) * 1.0d
                            / message.getWidth());
                    marginLayoutParams.height = scaledHeight;
                    ImVideoMessageHolder marginHolder = fragment.viewHolder;
                    marginHolder.inflateVideoView();
                    marginLayoutParams.topMargin = (marginHolder.coverImage.getHeight() - scaledHeight) / 2;
                } else {
                    // When the video is taller or has the same ratio, keep the full height and
                    // scale the width. Example: a 720x1280 video in a 1080x1080 view gets width
                    // 720*1080/1280 = 607 and start margin (1080-607)/2 = 236.
                    int messageWidth = message.getWidth();
                    ImVideoMessageHolder scaleHolder = fragment.viewHolder;
                    scaleHolder.inflateVideoView();
                    int scaledWidth = (int) ((messageWidth * scaleHolder.coverImage.getHeight()) * 1.0d
                            / message.getHeight());
                    marginLayoutParams.width = scaledWidth;
                    ImVideoMessageHolder marginHolder = fragment.viewHolder;
                    marginHolder.inflateVideoView();
                    marginLayoutParams.setMarginStart((marginHolder.coverImage.getWidth() - scaledWidth) / 2);
                }
                ImVideoMessageHolder targetHolder = fragment.viewHolder;
                targetHolder.inflateVideoView();
                // Setting the params again makes the view lay out with the new size and margin.
                targetHolder.coverImage.setLayoutParams(marginLayoutParams);
            }
        }
    }
}
