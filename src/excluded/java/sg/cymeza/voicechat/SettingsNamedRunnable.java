/*
 * Named background task that, when executed, tells the session's listener that settings arrived,
 * passing the session that owns the reader.
 */
package sg.cymeza.voicechat;

public final class SettingsNamedRunnable extends ThreadedTask {

    public final Http2Session.Reader holder;

    public SettingsNamedRunnable(Http2Session.Reader holder, Object... args) {
        super("OkHttp %s settings", args);
        this.holder = holder;
    }

    @Override
    public final void executeNamed() {
        holder.outer.listener.onSettings(holder.outer);
    }
}
