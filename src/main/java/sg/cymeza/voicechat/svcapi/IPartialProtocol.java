/*
 * Protocol message delivered in parts, reporting whether more parts follow or whether this is the
 * last.
 */
package sg.cymeza.voicechat.svcapi;

public interface IPartialProtocol extends IProtocol {

    boolean hasMorePartials();

    boolean isLastPartial();
}
