/*
 * Playback callbacks for a video message preview. A state change toggles the play button. A
 * progress update swaps the cover image for the inflated video view once progress exceeds 100, and
 * passes the position to the fragment. Completion either advances the viewer or shows the play
 * button, then rewinds and resumes. On error, the file at the given path is opened with an
 * external viewer chosen by its extension.
 */
package sg.dalvadex.live.imchat.video;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import java.io.File;
import java.util.Locale;

import sg.cymeza.voicechat.AppContextHolder;
import sg.cymeza.voicechat.AppUtils3;
import sg.cymeza.voicechat.FileIntentUtils;
import sg.cymeza.voicechat.ImVideoMessageHolder;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.MessageUtils;
import sg.dalvadex.live.imchat.datatypes.BGVideoMessage;
import sg.dalvadex.live.imchat.videopic.ImVideoPicViewer;
import sg.dalvadex.live.imchat.widget.TextureVideoView;

public final class VideoPreviewPlayerListener implements TextureVideoView.PlaybackListener {

    public VideoPreviewPlayerListener(VideoMsgPreviewFragment host, BGVideoMessage message, ImVideoMessageHolder holder, TextureVideoView videoView) {
        fragment = host;
        this.message = message;
        this.holder = holder;
        this.videoView = videoView;
    }

    public final VideoMsgPreviewFragment fragment;
    public final BGVideoMessage message;
    public final ImVideoMessageHolder holder;
    public final TextureVideoView videoView;

    @Override
    public final void onPrepared() {
    }

    @Override
    public final void onStateChanged(TextureVideoView.State state) {
        // The play button shows only in PAUSE; every other state hides it.
        holder.playButton.setVisibility(state == TextureVideoView.State.PAUSE ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onProgress(int progress) {
        // hidden marks the cover as still showing. Clearing it at once stops later progress calls
        // from starting the fade again.
        if (progress > 100 && holder.hidden) {
            // Fades the cover out over 150 ms; the end callback hides it and repeats the inflate
            // and the flag reset.
            Animation animation = new AlphaAnimation(1.0f, 0.0f);
            animation.setDuration(150);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    holder.inflateVideoView();
                    holder.coverImage.setVisibility(View.GONE);
                    holder.hidden = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            holder.hidden = false;
            holder.inflateVideoView();
            holder.coverImage.startAnimation(animation);
        }
        // Forwarded on every call, with the player's duration as the total.
        fragment.updateViewerRange(progress,videoView.player.getDuration(),message);
    }

    @Override
    public final void onCompletion() {
        // For a received type 106 message the viewer advances. Other messages show the play
        // button.
        if (message.msgType == 106 && MessageUtils.getDirection(message) == 1) {
            ImVideoPicViewer picViewer = fragment.picViewer;
            if (message.msgType == 106 && MessageUtils.getDirection(message) == 1) {
                picViewer.loopImage();
            }
        } else {
            AppUtils3.setVisibility(View.VISIBLE, holder.playButton);
        }
        // Reports the end as 100 of 100, then rewinds to 0 and asks the fragment to resume
        // playback.
        fragment.updateViewerRange(100,100,message);
        holder.inflateVideoView();
        holder.videoView.player.seekTo(0);
        fragment.resumeVideo();
    }

    @Override
    public final void onError(int what,String uri) {
        ImVideoPicViewer host = fragment.backupPicViewer;
        // uri is treated as a local file path; nothing happens when it is null or the file does
        // not exist.
        if (uri != null) {
            File file = new File(uri);
            if (!file.exists()) {
                LogFacade.verbose("NormalFileUtils", "file is not exist");
            } else {
                // The extension is the text after the last dot, lowercased. A name with no dot
                // yields the whole name, because lastIndexOf returns -1.
                String extension = file.getName().substring(file.getName().lastIndexOf(".") + 1, file.getName().length())
                        .toLowerCase(Locale.getDefault());
                Intent intent;
                // pick a viewer intent by the file extension
                if (FileIntentUtils.endsWithAnySuffix(extension, FileIntentUtils.audioExtensions)) {
                    intent = FileIntentUtils.createOneShotViewIntent(uri, "audio/*");
                } else if (FileIntentUtils.endsWithAnySuffix(extension, FileIntentUtils.videoExtensions)) {
                    intent = FileIntentUtils.createOneShotViewIntent(uri, "video/*");
                } else if (FileIntentUtils.endsWithAnySuffix(extension, FileIntentUtils.imageExtensions)) {
                    intent = FileIntentUtils.createNewTaskViewIntent(uri, "image/*");
                } else if (FileIntentUtils.endsWithAnySuffix(extension, FileIntentUtils.apkExtensions)) {
                    intent = FileIntentUtils.createNewTaskViewIntent(uri, "application/vnd.android.package-archive");
                } else if (FileIntentUtils.endsWithAnySuffix(extension, FileIntentUtils.htmlExtensions)) {
                    // HTML files get a content URI on the htmlfileprovider authority, with the
                    // path as given, and a plain VIEW intent.
                    Uri htmlUri = Uri.parse(uri).buildUpon().encodedAuthority("com.android.htmlfileprovider")
                            .scheme("content").encodedPath(uri).build();
                    intent = new Intent("android.intent.action.VIEW");
                    intent.setDataAndType(htmlUri, "text/html");
                } else {
                    intent = FileIntentUtils.createNewTaskViewIntent(uri,
                            FileIntentUtils.endsWithAnySuffix(extension, FileIntentUtils.presentationExtensions) ? "application/vnd.ms-powerpoint"
                            : FileIntentUtils.endsWithAnySuffix(extension, FileIntentUtils.spreadsheetExtensions) ? "application/vnd.ms-excel"
                            : FileIntentUtils.endsWithAnySuffix(extension, FileIntentUtils.docExtensions) ? "application/msword"
                            : FileIntentUtils.endsWithAnySuffix(extension, FileIntentUtils.pdfExtensions) ? "application/pdf"
                            : FileIntentUtils.endsWithAnySuffix(extension, FileIntentUtils.chmExtensions) ? "application/x-chm"
                            : FileIntentUtils.endsWithAnySuffix(extension, FileIntentUtils.textExtensions) ? "text/plain" : "*/*");
                }
                // The activity is started from the application context, which has no task of its
                // own, so NEW_TASK is required.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContextHolder.getContext().startActivity(intent);
            }
        }
    }
}
