/*
 * ActionCallback2 that sets the owner's remoteCallback field to null when run; running it again
 * leaves it null.
 */
package sg.cymeza.voicechat;

public final class ResetTask implements ActionCallback2 {
    public final TitanStatManager owner;

    public ResetTask(TitanStatManager owner) {
        this.owner = owner;
    }

    @Override // sg.cymeza.voicechat.ActionCallback2
    public final void execute() {
        this.owner.remoteCallback = null;
    }
}
