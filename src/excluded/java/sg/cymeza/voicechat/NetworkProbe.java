/*
 * Gates background work on network connectivity: the constructor builds a ConnectivityMonitor,
 * registers its receiver for connectivity-change broadcasts, and makes this probe the monitor's
 * listener. A dispatcher thread runs queued callbacks one at a time. updatePauseState flips the
 * dispatcher's shared paused flag under its lock, and the dispatcher thread blocks on that same
 * lock until the flag clears.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.content.IntentFilter;

import java.util.concurrent.LinkedBlockingQueue;

public final class NetworkProbe implements ConnectivityMonitor.ConnectivityListener {
    public final ConnectivityMonitor monitor;
    public boolean requireConnection;
    public volatile TaskDispatcher dispatcher;

    public NetworkProbe(final Context context, final boolean requireConnection) {
        this.requireConnection = requireConnection;
        final ConnectivityMonitor newMonitor = new ConnectivityMonitor();
        newMonitor.context = context;
        final ConnectivityMonitor.ConnectivityReceiver receiver = newMonitor.new ConnectivityReceiver();
        try {
            // If registration throws, the error is only logged and the monitor is still stored and
            // wired to this listener.
            context.registerReceiver(receiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
            NetProbeLog.logInfo("NetworkManager registerReceiver");
        } catch (final Exception e) {
            TraceLog.logError("Net-Probe", "NetworkManager registerReceiver error", e);
        }
        this.monitor = newMonitor;
        this.monitor.listener = this;
    }

    // Pauses the dispatcher unless the network is connected and a connection is required.
    public final void updatePauseState() {
        if (this.dispatcher != null) {
            final boolean isConnected = this.monitor.isConnected();
            // Reads the volatile field once, so the check, the lock and the writes all use the
            // same dispatcher even if the field is reassigned meanwhile.
            final TaskDispatcher current = this.dispatcher;
            // Pauses when disconnected (false, true gives true), and also whenever
            // requireConnection is false (true, false gives true). It runs only when connected and
            // required (true, true gives false).
            final boolean shouldPause = !isConnected || !this.requireConnection;
            synchronized (current.lock) {
                if (current.paused != shouldPause) {
                    current.paused = shouldPause;
                    // Only resuming needs a wake-up, because pausing takes effect the next time
                    // the dispatcher checks the flag.
                    if (!shouldPause) {
                        current.lock.notifyAll();
                    }
                    NetProbeLog.logVerbose("TaskDispatcher setPause, isPause: " + shouldPause);
                }
            }
        }
    }

    /**
     * Worker thread that takes callbacks from an unbounded queue in FIFO order and runs each one
     * only while paused is false. The paused flag is read and written only while holding lock.
     */
    public static final class TaskDispatcher extends Thread {
        public final LinkedBlockingQueue<VoidCallback3> taskQueue = new LinkedBlockingQueue<>();
        public boolean paused = false;
        public final Object lock = new Object();

        public TaskDispatcher() {
            super("Net-Probe Dispatcher Thread");
        }

        @Override
        public final void run() {
            // Lowers this thread's scheduling priority. On Android, larger values mean lower
            // priority.
            android.os.Process.setThreadPriority(10);
            while (!Thread.currentThread().isInterrupted()) {
                VoidCallback3 task;
                try {
                    task = this.taskQueue.take();
                } catch (final InterruptedException e) {
                    // Restores the interrupt flag before exiting, so an interrupt ends the loop
                    // cleanly.
                    Thread.currentThread().interrupt();
                    return;
                }

                // The task is already dequeued at this point, so while paused one task is held
                // here and runs right after resume. The loop re-checks the flag after every
                // wake-up.
                synchronized (this.lock) {
                    while (this.paused) {
                        try {
                            NetProbeLog.logInfo("TaskDispatcher pause");
                            this.lock.wait();
                            NetProbeLog.logInfo("TaskDispatcher resume");
                        } catch (final InterruptedException e) {
                            Thread.currentThread().interrupt();
                            return;
                        }
                    }
                }
                NetProbeLog.logInfo("TaskDispatcher task execute start");
                // Runs outside the lock, so a long task never blocks updatePauseState.
                task.onDone();
                NetProbeLog.logInfo("TaskDispatcher task execute end");
            }
        }
    }
}
