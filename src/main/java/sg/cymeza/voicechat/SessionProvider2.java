/*
 * Single-method interface whose getSession returns a StatSink to its callers.
 */
package sg.cymeza.voicechat;

public interface SessionProvider2 {
    StatSink getSession();
}
