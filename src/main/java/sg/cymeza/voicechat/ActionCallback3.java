/*
 * Callback that receives either a resolved city location or a cancellation.
 */
package sg.cymeza.voicechat;

public interface ActionCallback3 {
    void onCancel();

    void onResult(CityDistanceFetcher.CityLocation cityLocation);
}
