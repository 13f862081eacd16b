/*
 * Marshallable message with a URI and a sequence number that can be read and written.
 */
package sg.cymeza.voicechat.svcapi;

import sg.cymeza.voicechat.Marshallable;

public interface IProtocol extends Marshallable {

    int SEQ_NONE = 0;

    int uri();

    int seq();

    void setSeq(int seq);
}
