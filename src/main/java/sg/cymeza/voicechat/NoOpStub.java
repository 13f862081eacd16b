/*
 * Final class with no fields or methods; it holds no state and has no behaviour.
 */
package sg.cymeza.voicechat;

public final class NoOpStub {
}
