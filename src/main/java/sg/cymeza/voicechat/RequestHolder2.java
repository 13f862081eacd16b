/*
 * Holds a LayoutResolver, checked with Preconditions.checkNotNull before it is stored, plus a
 * mutable lastTime that starts at 0.
 */
package sg.cymeza.voicechat;

public final class RequestHolder2 {
    public long lastTime;
    public final LayoutResolver request;

    public RequestHolder2(LayoutResolver layoutResolver) {
        Preconditions.checkNotNull(layoutResolver);
        this.request = layoutResolver;
    }
}
