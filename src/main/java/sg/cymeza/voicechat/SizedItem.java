/*
 * Item exposing its size, data source and item count.
 */
package sg.cymeza.voicechat;

public interface SizedItem {
    int getHeight();
    int getWidth();
    ReasonCode getDataSource();
    int getItemCount();
}
