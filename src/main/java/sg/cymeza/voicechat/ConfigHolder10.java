/*
 * Holder wrapping a single request handler reference fixed at construction.
 */
package sg.cymeza.voicechat;

public final class ConfigHolder10 {
    public final RequestHandler config;

    public ConfigHolder10(RequestHandler handler) {
        this.config = handler;
    }
}
