/*
 * Immutable pair that carries a request's info together with the chat message that belongs to it.
 */
package sg.cymeza.voicechat;

public final class RequestHolder {

    public final RequestInfo first;
    public final ChatMessage second;

    public RequestHolder(RequestInfo first, ChatMessage second) {
        this.first = first;
        this.second = second;
    }
}
