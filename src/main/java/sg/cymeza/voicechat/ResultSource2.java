package sg.cymeza.voicechat;

import rx.Subscriber;

/**
 * Exposes state, data, event id and error, and registers a Subscriber.
 */
public interface ResultSource2 {

    HttpClient getState();

    Object getData();

    String getEventId();

    HttpClient getError();

    HttpClient subscribe(Subscriber subscriber);
}
