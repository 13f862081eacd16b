/*
 * Adds a refresh callback to the GiftPanelView2 contract.
 */
package sg.cymeza.voicechat;

public interface ViewRefreshListener extends GiftPanelView2 {
    public void onRefresh();
}
