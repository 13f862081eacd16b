/*
 * Callback receiving an EventCallback, EventEncoder and EventSource in one call.
 */
package sg.cymeza.voicechat;

public interface ResultListener6 {

    void onResult(EventCallback a, EventEncoder b, EventSource c);
}
