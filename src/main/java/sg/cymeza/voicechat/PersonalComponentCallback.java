/*
 * Result callback that ignores the delivered value and calls onYYCreate on the component. A
 * non-null result that is not a Boolean fails the cast first.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.personal.primary.components.AbsPersonalNewComponent;

public final class PersonalComponentCallback implements Callback7 {
    public final AbsPersonalNewComponent component;

    public PersonalComponentCallback(AbsPersonalNewComponent absPersonalNewComponent) {
        this.component = absPersonalNewComponent;
    }

    @Override // sg.cymeza.voicechat.Callback7
    public final void onResult(Object obj) {
        Boolean it = (Boolean) obj;
        this.component.onYYCreate();
    }
}
