/*
 * Abstract type that exposes a name and a count, with an empty generic Builder base.
 */
package sg.cymeza.voicechat;

public abstract class ValueHolder2 {
    public abstract static class Builder<B> {
    }

    public abstract String getName();

    public abstract int getCount();
}
