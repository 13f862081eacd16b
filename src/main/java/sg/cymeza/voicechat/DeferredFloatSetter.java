/*
 * Runnable that, when run, calls showProgress on the activity with the stored index and the stored
 * value.
 */
package sg.cymeza.voicechat;

public final class DeferredFloatSetter implements Runnable {

    public final float value;
    public final int index;
    public final CompatBaseActivity target;

    public DeferredFloatSetter(CompatBaseActivity target, int index) {
        this.target = target;
        this.index = index;
        // The value is always -1 through this constructor, so each run passes -1 as the progress.
        this.value = -1.0F;
    }

    @Override // java.lang.Runnable
    public final void run() {
        target.showProgress(value, index);
    }
}
