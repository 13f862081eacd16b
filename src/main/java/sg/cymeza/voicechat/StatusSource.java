/*
 * Interface through which an implementer reports an int state plus active and locked flags.
 */
package sg.cymeza.voicechat;

public interface StatusSource {
    public abstract int getState();

    public abstract boolean isActive();

    public abstract boolean isLocked();
}
