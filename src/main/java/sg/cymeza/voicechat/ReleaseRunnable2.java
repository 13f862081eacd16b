/*
 * Cancels both timers of a StatsManager and clears their fields, then calls sendAllCached when the
 * event buffer still holds entries.
 */
package sg.cymeza.voicechat;

public final class ReleaseRunnable2 implements Runnable {
	public final StatsManager statsManager;

	public ReleaseRunnable2(StatsManager trayManager) {
		this.statsManager = trayManager;
	}

	@Override
	public void run() {
		StatsManager trayManager = this.statsManager;
		StatTaskScheduler.cancel(trayManager.longDelayTimer);
		trayManager.longDelayTimer = null;
		StatTaskScheduler.cancel(trayManager.shortDelayTimer);
		trayManager.shortDelayTimer = null;
		if (!((EventBuffer.Holder) null).buffer.isEmpty()) {
			trayManager.sendAllCached();
		}
	}
}
