package sg.cymeza.voicechat.protox;

/** Creates a key-exchange handler for each new linkd connection. */
public abstract class ExchangeKeyHandlerProvider {
    public abstract ExchangeKeyHandler create();
}
