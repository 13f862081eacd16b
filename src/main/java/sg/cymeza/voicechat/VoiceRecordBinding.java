package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;

/** View binding. */
public final class VoiceRecordBinding implements ViewBinding3 {
    public final View rootView;
    public final ImageView playButton;
    public final View waveform;
    public final View waveformView;

    public VoiceRecordBinding(View rootView, ImageView playButton, View waveform, View waveformView) {
        this.rootView = rootView;
        this.playButton = playButton;
        this.waveform = waveform;
        this.waveformView = waveformView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static VoiceRecordBinding bind(View root) {
        ImageView playButton = BindingViews.require(R.id.play_button, root);
        View waveform = BindingViews.require(R.id.waveform, root);
        View waveformView = BindingViews.require(R.id.waveform_view, root);
        return new VoiceRecordBinding(root, playButton, waveform, waveformView);
    }
}
