package sg.cymeza.voicechat;

/** The room's floating-gift component, as a service: it is handed each gift message to show. */
public interface FloatGiftListener extends BaseCallbacks {
    void onGiftMessage(FloatGiftMessage data);
}
