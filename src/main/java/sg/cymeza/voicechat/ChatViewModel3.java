/*
 * A ViewModel that adds no state or behaviour to its base class.
 */
package sg.cymeza.voicechat;

import androidx.lifecycle.ViewModel;

public final class ChatViewModel3 extends ViewModel {

    public ChatViewModel3() {
    }

}
