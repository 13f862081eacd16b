/*
 * Implements CameraListener and only keeps the FlowController it is constructed with.
 */
package sg.cymeza.voicechat;

public final class DelegateHolder implements CameraListener {
    public final FlowController flowController;

    public DelegateHolder(FlowController flowController) {
        this.flowController = flowController;
    }
}
