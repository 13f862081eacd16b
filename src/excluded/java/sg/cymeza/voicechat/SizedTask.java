/*
 * Abstract base holding a fixed width and height for subclasses that apply themselves to an
 * ApplyTarget.
 */
package sg.cymeza.voicechat;

public abstract class SizedTask {
    public final int width;
    public final int height;
    public SizedTask(int width, int height) {
        this.width = width;
        this.height = height;
    }
    public abstract void apply(ApplyTarget applyTarget);
}
