/*
 * A ChannelStatus that also exposes a source ChannelStatus and a MultiMicCharmInfo model.
 */
package sg.cymeza.voicechat;

public interface TypedChain extends ChannelStatus {
    ChannelStatus getSource();

    MultiMicCharmInfo getModel();
}
