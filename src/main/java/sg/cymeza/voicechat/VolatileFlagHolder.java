/*
 * Abstract holder of a volatile running flag, so writes are visible across threads.
 */
package sg.cymeza.voicechat;

public abstract class VolatileFlagHolder {

    public volatile boolean running;

}
