package sg.cymeza.voicechat;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SourceListCallback implements Function1 {
    public final BaseListViewModel viewModel;
    public final int type;

    public SourceListCallback(int type, BaseListViewModel viewModel) {
        this.type = type;
        this.viewModel = viewModel;
    }

    /**
     * Gets the list produced for this source type, logs it, and passes it unchanged to
     * viewModel.items.setValue.
     */
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        List list = (List) obj;
        LogFacade.info("MultiRoomThemePageVM", "addSource() type = [ " + this.type + " ], value = [ " + list + " ] ");
        this.viewModel.items.setValue(list);
        // Function1 has to return a value to its Kotlin caller, so Unit is returned.
        return Unit.INSTANCE;
    }
}
