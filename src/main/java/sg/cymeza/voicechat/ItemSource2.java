/*
 * Position-indexed access to an item's type and its ChannelSettings value.
 */
package sg.cymeza.voicechat;

public interface ItemSource2 {
    int getItemType(int position);
    ChannelSettings getItem(int position);
}
