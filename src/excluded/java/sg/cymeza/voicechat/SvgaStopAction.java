package sg.cymeza.voicechat;

import com.opensource.svgaplayer.control.MemoryChecker;

import kotlin.Unit;

public final class SvgaStopAction implements TaskContinuation2 {
    @Override
    public final Object then(BackgroundTask task) {
        // sCheckRunning is cleared first, whether or not sCheckPending is set.
        MemoryChecker.sCheckRunning = false;
        if (MemoryChecker.sCheckPending) {
            MemoryChecker.MemoryCheckScheduler.INSTANCE.scheduleCheck();
        }
        return Unit.INSTANCE;
    }
}
