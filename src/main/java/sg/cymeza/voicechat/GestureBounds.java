/*
 * Mutable rectangle given by four float edges, with an enabled flag.
 */
package sg.cymeza.voicechat;

public final class GestureBounds {
    public boolean enabled;
    public float left;
    public float top;
    public float right;
    public float bottom;
}
