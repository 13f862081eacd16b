/*
 * Holds CPU time counters for one sample, and totalTime adds them in a way that depends on the OS
 * version.
 */
package sg.cymeza.voicechat;

import android.os.Build;

public final class TimeSnapshot
{
    public final long ioTime;
    
    public final long irqTime;
    
    public final long softIrqTime;
    
    public final long systemTime;
    
    public final long userTime;
    
    public final long wallTime;
    
    public TimeSnapshot(final long wallTime, final long ioTime, final long irqTime) {
        // Sets the system, soft-IRQ and user times to zero.
        this(wallTime, ioTime, irqTime, 0L, 0L, 0L);
    }
    
    public TimeSnapshot(final long wallTime, final long ioTime, final long irqTime, final long systemTime, final long softIrqTime, final long userTime) {
        this.wallTime = wallTime;
        this.ioTime = ioTime;
        this.irqTime = irqTime;
        this.systemTime = systemTime;
        this.softIrqTime = softIrqTime;
        this.userTime = userTime;
    }
    
    public final long totalTime() {
        final int sdk_INT = Build.VERSION.SDK_INT;
        final long ioTime = this.ioTime;
        final long wallTime = this.wallTime;
        // From Android O on, only the wall and IO times are added. With wall 100, io 20 and irq 5,
        // this gives 120 where older versions give 125.
        if (sdk_INT >= Build.VERSION_CODES.O) {
            return wallTime + ioTime;
        }
        return wallTime + this.systemTime + ioTime + this.softIrqTime + this.irqTime + this.userTime;
    }
}
