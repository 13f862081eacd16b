package sg.cymeza.voicechat;

/**
 * The eye-match gift panel view model; adds nothing to GiftTagPanelViewModel.
 */
public final class ModuleStub extends GiftTagPanelViewModel {
}
