/*
 * Callback interface that receives an event as a SortedLongObjectMap through onEvent.
 */
package sg.cymeza.voicechat;

public interface DialogEventListener extends BaseCallback {
   void onEvent(SortedLongObjectMap map);
}
