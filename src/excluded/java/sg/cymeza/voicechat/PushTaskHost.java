/*
 * Contract for a push task host: page loader, index, type and listener binding.
 */
package sg.cymeza.voicechat;

public interface PushTaskHost {
    PriorityHeap<?> getPageLoader();
    void setIndex(int index);
    int getType();
    void setListener(TaskBinding.Listener listener);
}
