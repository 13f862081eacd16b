package sg.dalvadex.live.post.audio;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import sg.cymeza.voicechat.ViewBinding3;
import sg.cymeza.voicechat.ViewBindingUtils;
import sg.cymeza.voicechat.post.R;

/** Views of the audio post screen (post_audio_activity.xml). */
public final class PostAudioBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final ImageView ivBack;
    public final FrameLayout flCenter;
    public final ImageView ivRecord;
    public final ImageView ivRevoke;
    public final ImageView ivReplay;
    public final TextView tvRecordHint;

    public PostAudioBinding(ConstraintLayout rootView, ImageView ivBack, FrameLayout flCenter, ImageView ivRecord,
            ImageView ivRevoke, ImageView ivReplay, TextView tvRecordHint) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.flCenter = flCenter;
        this.ivRecord = ivRecord;
        this.ivRevoke = ivRevoke;
        this.ivReplay = ivReplay;
        this.tvRecordHint = tvRecordHint;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static PostAudioBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.post_audio_activity, null, false);
        return bind(root);
    }

    public static PostAudioBinding bind(View root) {
        int[] ids = {R.id.iv_back, R.id.fl_center, R.id.iv_record, R.id.iv_revoke, R.id.iv_replay, R.id.tv_record_hint};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindingUtils.findChildViewById(ids[i], root);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(ids[i]));
            }
        }
        return new PostAudioBinding((ConstraintLayout) root, (ImageView) views[0], (FrameLayout) views[1],
                (ImageView) views[2], (ImageView) views[3], (ImageView) views[4], (TextView) views[5]);
    }
}
