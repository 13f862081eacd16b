/*
 * Gives OwnerStatTracker a new OwnerLiveStatReporter on every create call; the outer
 * ServiceBindStatistics is only stored.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.room.stat.OwnerStatTracker;

public final class StatItemFactory implements OwnerStatTracker.Factory<OwnerLiveStatReporter> {
  public final ServiceBindStatistics outer;

  public StatItemFactory(ServiceBindStatistics outer) {
    this.outer = outer;
  }

  @Override
  public final OwnerLiveStatReporter create() {
      return new OwnerLiveStatReporter();
    }
  }
