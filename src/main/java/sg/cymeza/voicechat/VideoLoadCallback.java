package sg.cymeza.voicechat;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import sg.dalvadex.live.imchat.datatypes.BGVideoMessage;
import sg.dalvadex.live.imchat.video.VideoMsgPreviewFragment;
import sg.dalvadex.live.imchat.widget.TextureVideoView;

/**
 * A preview page's listener for its video's download. Events count only while the player is still
 * tagged with the message's URL and the host activity is alive; a finished file is then played.
 */
public final class VideoLoadCallback implements RemoteCallback {
    public final VideoMsgPreviewFragment fragment;
    public final Activity activity;
    public final ImVideoMessageHolder holder;
    public final TextureVideoView player;
    public final BGVideoMessage message;

    public VideoLoadCallback(VideoMsgPreviewFragment fragment, Activity activity, ImVideoMessageHolder holder,
            TextureVideoView player, BGVideoMessage message) {
        this.fragment = fragment;
        this.activity = activity;
        this.holder = holder;
        this.player = player;
        this.message = message;
    }

    private boolean isCurrent(String url) {
        if (activity != null && activity.isFinishing()) {
            return false;
        }
        return url != null && TextUtils.equals(url, message.getUrl()) && url.equals(player.getTag());
    }

    @Override
    public void notifyStarted(String url) {
        if (isCurrent(url)) {
            AppUtils3.setVisibility(View.VISIBLE, holder.progressLine);
        }
    }

    @Override
    public void onProgress(float progress, String url) {
        if (isCurrent(url)) {
            AppUtils3.setVisibility(View.VISIBLE, holder.progressLine);
        }
    }

    @Override
    public void notifyFinished(String url, String path) {
        if (!isCurrent(url)) {
            return;
        }
        LogFacade.verbose("ImVideosLoader", "loadVideo() finished url=" + url + ", path=" + path);
        message.setPath(path, message.getThumbPath());
        AppUtils3.setVisibility(View.GONE, holder.expireLayout);
        AppUtils3.setVisibility(View.GONE, holder.progressLine);
        holder.coverImage.setBlurEnabled(false);
        holder.playing = true;
        VideoMsgPreviewFragment.Companion.showFloatText(holder, message);
        player.setPath(path);
        if (fragment.isResumed() && !player.isPlayerReleased()) {
            player.play();
        }
    }

    @Override
    public void onError(int code, String url) {
        if (!isCurrent(url)) {
            return;
        }
        LogFacade.warn("ImVideosLoader", "loadVideo() error code=" + code + ", url=" + url);
        AppUtils3.setVisibility(View.GONE, holder.progressLine);
        // 404 means the video is gone from the server: the page shows it as expired.
        if (code == 404) {
            AppUtils3.setVisibility(View.VISIBLE, holder.expireLayout);
        }
    }
}
