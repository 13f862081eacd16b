package sg.cymeza.voicechat;

import sg.dalvadex.live.gift.props.PropsManager;

/**
 * Only stores the delegate; it declares no callback methods itself.
 */
public final class GiftPropsCallback implements PropsManager.UsingVItemCallback {

  public final PropsDelegate delegate;

  public GiftPropsCallback(final PropsDelegate delegate) {
    this.delegate = delegate;
  }
}
