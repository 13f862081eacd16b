/*
 * Empty final class with no fields, methods or declared constructor.
 */
package sg.cymeza.voicechat;

public final class UnusedStub {
}
