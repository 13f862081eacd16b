package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import sg.dalvadex.live.widget.PlayerWaveformView;

/** View binding for layout voice_play. */
public final class VoicePlayBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final ImageView ivPlay;
    public final PlayerWaveformView playerView;
    public final TextView tvTime;

    public VoicePlayBinding(ConstraintLayout rootView, ImageView ivPlay, PlayerWaveformView playerView, TextView tvTime) {
        this.rootView = rootView;
        this.ivPlay = ivPlay;
        this.playerView = playerView;
        this.tvTime = tvTime;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static VoicePlayBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static VoicePlayBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.voice_play, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static VoicePlayBinding bind(View root) {
        ImageView ivPlay = BindingViews.require(R.id.iv_play, root);
        PlayerWaveformView playerView = BindingViews.require(R.id.player_view, root);
        TextView tvTime = BindingViews.require(R.id.tv_time, root);
        return new VoicePlayBinding((ConstraintLayout) root, ivPlay, playerView, tvTime);
    }
}
