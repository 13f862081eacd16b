/*
 * Copies its two stored ints into the target's primaryValue and secondaryValue fields when run,
 * and calls target.refresh() only if either field actually differed, so a second run with the same
 * values does nothing.
 */
package sg.cymeza.voicechat;

public final class LayoutUpdater implements Runnable {
    public final ServiceTask2 target;
    public final int cValue;
    public final int bValue;

    public LayoutUpdater(ServiceTask2 target, int value1, int value2) {
        this.target = target;
        this.cValue = value1;
        this.bValue = value2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ServiceTask2 target = this.target;
        boolean changed1 = false;
        if (target.primaryValue != this.cValue) {
            target.primaryValue = this.cValue;
            changed1 = true;
        }
        boolean changed2 = false;
        // Both fields are checked and assigned before the refresh decision, so changing either or
        // both leads to a single refresh.
        if (target.secondaryValue != this.bValue) {
            target.secondaryValue = this.bValue;
            changed2 = true;
        }
        // Refresh only when at least one value changed
        if (changed1 || changed2) {
            target.refresh();
        }
    }
}
