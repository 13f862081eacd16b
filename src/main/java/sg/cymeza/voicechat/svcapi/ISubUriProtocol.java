/*
 * Protocol message that carries a secondary URI in addition to its main one.
 */
package sg.cymeza.voicechat.svcapi;

public interface ISubUriProtocol extends IProtocol {

    int getSubUri();
}
