/*
 * StateNode holding a float progress that setProgress reactivates on change or from state 0, and
 * that reset clears.
 */
package sg.cymeza.voicechat;

public final class ProgressNode extends StateNode {
    public float progress;

    public final void setProgress(int progress) {
        if (this.state == 0 || this.progress != (float) progress) {
            this.progress = progress;
            // A node in state 1 is deactivated before activate() runs again.
            if (this.state == 1) {
                deactivate();
            }

            activate();
        }
    }

    public final void reset() {
        state = 0;
        childProps.clear();
        this.progress = 0.0F;
    }
}
