/*
 * Immutable holder for a single Firebase MessagingClientEvent, set once in the constructor.
 */
package sg.cymeza.voicechat;

import com.google.firebase.messaging.reporting.MessagingClientEvent;

public final class ClientEventHolder {
    public final MessagingClientEvent event;

    public ClientEventHolder(MessagingClientEvent event) {
        this.event = event;
    }
}
