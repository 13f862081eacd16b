/*
 * Captures a session's getStream() result once, at construction.
 */
package sg.cymeza.voicechat;

/**
 * 服务承载类
 */
public final class ServiceHolder4 {
    public final BlastGiftHelper service;

    public ServiceHolder4(SessionState3 session) {
        service = session.getStream();
    }
}
