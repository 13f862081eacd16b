package sg.cymeza.voicechat;

import androidx.lifecycle.MutableLiveData;

import sg.dalvadex.live.gift.props.PropsUtils;

/**
 * Receives the in-use items that PropsUtils.fetchUsingVItem fetched (null on failure) and posts them to the live data.
 */
public final class GiftPropsCallback implements PropsUtils.UsingVItemCallback {

  public interface Receiver {
    void onResult(ToolUsageSnapshot items);
  }

  public final MutableLiveData<ToolUsageSnapshot> liveData;
  public final Receiver receiver;

  public GiftPropsCallback(final MutableLiveData<ToolUsageSnapshot> liveData) {
    this.liveData = liveData;
    this.receiver = liveData::postValue;
  }
}
