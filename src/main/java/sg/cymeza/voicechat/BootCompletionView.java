/*
 * A view that marks the end of app boot on its first draw after a listener is attached. It stores
 * the elapsed-realtime end time and end type 1 in the host's BootStat, sets the process-wide
 * completed flag, and calls BootMonitor.finishBoot. The listener is then cleared, so later draws
 * do only normal drawing.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.View;

import sg.cymeza.voicechat.apm.plugins.boot.BootStat;

public final class BootCompletionView extends View {
    
    public interface OnFirstDrawListener {
    }
    
    public OnFirstDrawListener listener;
    
    public BootCompletionView(Context context) {
        super(context);
    }
    
    @Override
    public final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (listener != null) {
            OnFirstDrawListener currentListener = listener;
            // The listener is assumed to be a ListenerBridge; any other implementation throws
            // ClassCastException here.
            ListenerBridge bridge = (ListenerBridge) currentListener;
            // Only the first draw after launch ends the boot measurement
            if (!BootStat.sBootCompleted) {
                BootStat bootStat = bridge.host.bootStat;
                bootStat.t2 = SystemClock.elapsedRealtime();
                BootStat.sBootCompleted = true;
                bridge.host.bootStat.endType = 1;
                
                BootMonitor.finishBoot(bridge.host);
            }
            // The listener is cleared even when boot was already completed, so this block runs at
            // most once per attached listener.
            listener = null;
        }
    }
}
