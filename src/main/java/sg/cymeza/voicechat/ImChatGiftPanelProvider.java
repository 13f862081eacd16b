/*
 * Each invoke builds a config that binds the IM chat panel type to ImChatGiftPanel, registers it
 * in the shared registry and returns it.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.gift.newpanel.GiftPanelType;

public final class ImChatGiftPanelProvider implements Function0 {

  @Override
  public final Object invoke() {
      GiftPanelConfig config = new GiftPanelConfig(GiftPanelType.TYPE_IM_CHAT, ImChatGiftPanel.class);
      GiftPanelRegistry.INSTANCE.register(config);
      return config;
    }
  }
