/*
 * Cancels and clears the owner's long-delay timer, then calls sendAllCached on the StatsManager.
 */
package sg.cymeza.voicechat;

public final class ClearTask implements Runnable {

  public final StatsManager owner;

  public ClearTask(StatsManager owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    StatTaskScheduler.cancel(owner.longDelayTimer);
    owner.longDelayTimer = null;
    owner.sendAllCached();
  }
}
