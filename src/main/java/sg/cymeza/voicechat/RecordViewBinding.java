package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import sg.dalvadex.live.widget.PlayerWaveformView;
import sg.dalvadex.live.widget.RecorderWaveformView;

/** View binding. */
public final class RecordViewBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final ImageView ivVoiceRecord;
    public final PlayerWaveformView playerView;
    public final RecorderWaveformView recordView;
    public final TextView tvVoiceTime;

    public RecordViewBinding(ConstraintLayout rootView, ImageView ivVoiceRecord, PlayerWaveformView playerView, RecorderWaveformView recordView, TextView tvVoiceTime) {
        this.rootView = rootView;
        this.ivVoiceRecord = ivVoiceRecord;
        this.playerView = playerView;
        this.recordView = recordView;
        this.tvVoiceTime = tvVoiceTime;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static RecordViewBinding bind(View root) {
        ImageView ivVoiceRecord = BindingViews.require(R.id.iv_voice_record, root);
        PlayerWaveformView playerView = BindingViews.require(R.id.playerView, root);
        RecorderWaveformView recordView = BindingViews.require(R.id.recordView, root);
        TextView tvVoiceTime = BindingViews.require(R.id.tv_voice_time, root);
        return new RecordViewBinding((ConstraintLayout) root, ivVoiceRecord, playerView, recordView, tvVoiceTime);
    }
}
