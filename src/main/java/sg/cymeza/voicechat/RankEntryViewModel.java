/*
 * View model that listens for entry flush broadcasts from construction until it is cleared,
 * through a listener that holds this model.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.manager.live.LiveVideoLet;
import sg.dalvadex.live.protocol.rank.PSC_EntryFlushNotify;

public final class RankEntryViewModel extends BaseViewModel {
  public final EventLiveData<PSC_EntryFlushNotify> entryFlushLiveData = new EventLiveData<>();
  /**
   * Same object as entryFlushLiveData, exposed under its raw type.
   */
  public final EventLiveData entryFlushData = entryFlushLiveData;
  public final kotlinx.coroutines.flow.MutableSharedFlow scope = LifecycleFlowsKt.createStateFlow();
  public final RoomEntryFlushListener listener = new RoomEntryFlushListener(this);

  public RankEntryViewModel() {
    LiveVideoLet.addLiveBroadcastHandler(PSC_EntryFlushNotify.URI, this.listener);
  }

  @Override
  public final void onCleared() {
    super.onCleared();

    // Removes the same listener instance that the constructor added.
    LiveVideoLet.removeLiveBroadcastHandler(PSC_EntryFlushNotify.URI, this.listener);
  }

}
