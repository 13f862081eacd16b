/*
 * Brings the controller's seat state in line with the desired state: nothing when isSeated already
 * equals it, otherwise removeSeat with 1 for true or 2 for false.
 */
package sg.cymeza.voicechat;

public final class SetStateRunnable implements Runnable {
    public final VoiceRoomController controller;
    public final boolean state;

    public SetStateRunnable(VoiceRoomController voiceRoomController, boolean state) {
       this.controller = voiceRoomController;
       this.state = state;
    }

    @Override
    public final void run() {
       if(this.controller.isSeated() == this.state) {
          return;
       }

       this.controller.removeSeat((this.state ? 1 : 2));
    }
 }
