package sg.cymeza.voicechat;

public final class DelegateHolder implements CameraListener {
    public final ControllerDelegate delegate;

    public DelegateHolder(FlowController flowController) {
        this.delegate = flowController;
    }
}
