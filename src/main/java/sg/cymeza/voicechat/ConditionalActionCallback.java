/*
 * Kotlin callback that, when it is given true, emits the stored atmosphere item into the view
 * model's atmosphere data. Given false, it does nothing.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ConditionalActionCallback implements Function1 {
    public final ChatViewModel2 viewModel;

    public final MultiRoomAtmosphere item;

    public ConditionalActionCallback(ChatViewModel2 viewModel, MultiRoomAtmosphere audioRoomAtmosphere) {
        this.viewModel = viewModel;
        this.item = audioRoomAtmosphere;
    }

    @Override
    public Object invoke(Object selected) {
        if (((Boolean) selected).booleanValue()) {
            BaseViewModel.emitLater(this.item, this.viewModel.getAtmosphereData());
        }
        return Unit.INSTANCE;
    }
}
