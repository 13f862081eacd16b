/*
 * Listener interface for a selected relation user and for changes to a from-to range.
 */
package sg.cymeza.voicechat;

public interface SelectionListener {
    void onItemSelected(RelationUsersBean relationUsersBean);

    void onRangeChanged(int from, int to);
}
