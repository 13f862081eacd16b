/*
 * Brings the controller in line with a requested state: run calls setSeatMuted only when the
 * controller's recording flag differs from enabled.
 */
package sg.cymeza.voicechat;

/**
 * Runnable that synchronizes switch state with the controller.
 */
public final class SwitchStateRunnable implements Runnable {
    public final SwitchPresenter presenter;

    public final VoiceRoomController view;

    public final boolean enabled;

    public SwitchStateRunnable(SwitchPresenter switchPresenter, VoiceRoomController voiceChat, boolean enabled) {
        this.presenter = switchPresenter;
        this.view = voiceChat;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        SwitchPresenter switchPresenter = this.presenter;
        switchPresenter.getClass();
        if (this.view.isRecording() != this.enabled) {
            VoiceRoomController view = this.view;
            boolean enabled = this.enabled;
            // Mode 1 for enabled, 2 otherwise: with recording false and enabled true this calls
            // setSeatMuted(1, presenter.isChecked()).
            view.setSeatMuted(enabled ? 1 : 2, switchPresenter.isChecked());
        }
    }
}
