package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import sg.dalvadex.live.pkd.ShapeConstraintLayout;
import sg.dalvadex.live.widget.PlayerWaveformView;

/** View binding. */
public final class VoicePlayViewBinding implements ViewBinding3 {
    public final ShapeConstraintLayout rootView;
    public final ImageView ivPlay;
    public final PlayerWaveformView playerView;
    public final TextView tvTime;

    public VoicePlayViewBinding(ShapeConstraintLayout rootView, ImageView ivPlay, PlayerWaveformView playerView, TextView tvTime) {
        this.rootView = rootView;
        this.ivPlay = ivPlay;
        this.playerView = playerView;
        this.tvTime = tvTime;
    }

    @Override
    public ShapeConstraintLayout getRoot() {
        return rootView;
    }

    public static VoicePlayViewBinding bind(View root) {
        ImageView ivPlay = BindingViews.require(R.id.iv_play, root);
        PlayerWaveformView playerView = BindingViews.require(R.id.playerView, root);
        TextView tvTime = BindingViews.require(R.id.tv_time, root);
        return new VoicePlayViewBinding((ShapeConstraintLayout) root, ivPlay, playerView, tvTime);
    }
}
