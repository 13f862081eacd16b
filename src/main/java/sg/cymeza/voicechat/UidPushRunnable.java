package sg.cymeza.voicechat;

import sg.cymeza.voicechat.sdk.push.UidWrapper;
import sg.dalvadex.live.push.push.PushReceiver;

/**
 * Deferred task that hands one decoded push payload and its push type to the push receiver under
 * a 32-bit uid.
 */
public final class UidPushRunnable implements Runnable {
  public final UidWrapper uidWrapper;
  public final DecodableMessage pushData;

  public UidPushRunnable(UidWrapper uidWrapper, DecodableMessage pushData) {
    this.uidWrapper = uidWrapper;
    this.pushData = pushData;
  }

  @Override
  public final void run() {
    PushReceiver.dispatchPushMessage(uidWrapper.uid32(), pushData.pushType, pushData.payload);
  }
}
