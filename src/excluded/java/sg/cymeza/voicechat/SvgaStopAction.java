package sg.cymeza.voicechat;

import kotlin.Unit;

public final class SvgaStopAction implements TaskContinuation2 {
    @Override
    public final Object then(BackgroundTask task) {
        // y_3 is cleared first, whether or not z_4 is set.
        com.opensource.svgaplayer.control.x.y_3 = false;
        if (com.opensource.svgaplayer.control.x.z_4) {
            com.opensource.svgaplayer.control.x.x_2.z();
        }
        return Unit.INSTANCE;
    }
}
