/*
 * Bridges the deferred app link callback to an Rx subscriber: a non-null result is emitted once
 * with onNext, and onCompleted is called in every case, so a null result completes the stream with
 * no items.
 */
package sg.cymeza.voicechat;

import rx.Subscriber;

import android.util.Log;

public final class DeferredDeepLinkListener implements AppLinkData.AppLinkDataListener {
  public final Subscriber<? super AppLinkData> observer;

  public DeferredDeepLinkListener(Subscriber<? super AppLinkData> observer) {
    this.observer = observer;
  }

  @Override public final void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
    Log.d("ThirdPartySDK", "facebook fetchDeferredAppLinkData:" + appLinkData);
    if (appLinkData != null) {
      Log.d("ThirdPartySDK", "facebook onDeferredAppLinkDataFetched targetUri:" + appLinkData.targetUri);
      observer.onNext(appLinkData);
    }
    observer.onCompleted();
  }
}
