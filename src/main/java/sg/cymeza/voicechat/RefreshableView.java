/*
 * BaseCallbacks extended with one refresh hook for implementers.
 */
package sg.cymeza.voicechat;

public interface RefreshableView extends BaseCallbacks {
   void refresh();
}
