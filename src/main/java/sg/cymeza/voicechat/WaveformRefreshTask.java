/*
 * Recomputes the waveform view's layout and then invalidates the view, so the next draw uses the
 * new layout.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.widget.RecorderWaveformView;

public final class WaveformRefreshTask implements Runnable {
    public final RecorderWaveformView view;

    public WaveformRefreshTask(RecorderWaveformView recorderWaveformView) {
        this.view = recorderWaveformView;
    }

    @Override
    public final void run() {
        int i = RecorderWaveformView.DEFAULT_BAR_COUNT;
        this.view.computeLayout();
        this.view.invalidate();
    }
}
