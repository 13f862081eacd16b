package sg.cymeza.voicechat;

/**
 * The IM chat gift panel view model; adds nothing to GiftTagPanelViewModel.
 */
public final class ImChatGiftPanel extends GiftTagPanelViewModel {
}
