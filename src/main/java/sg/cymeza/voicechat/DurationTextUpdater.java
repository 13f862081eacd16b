/*
 * Runnable that writes a seconds count into the input area's recording-time text as minutes and
 * seconds, each part formatted by TextInputArea.formatTimeUnit.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.imchat.timeline.TextInputArea;

public final class DurationTextUpdater implements Runnable {
    public final int seconds;
    public final TextInputArea inputArea;
    public DurationTextUpdater(TextInputArea textInputArea, int seconds) {
        this.inputArea = textInputArea;
        this.seconds = seconds;
    }
    @Override
    public final void run() {
        // minutes:seconds
        String timeString = TextInputArea.formatTimeUnit(this.seconds / 60) + ":" +
                TextInputArea.formatTimeUnit(this.seconds % 60);
        // For 125 seconds the parts are formatTimeUnit(2) and formatTimeUnit(5); counts over an
        // hour keep adding to the minutes, e.g. 3700 gives 61 and 40.
        this.inputArea.recordingTime.setText(timeString);
    }
}
