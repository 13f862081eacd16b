/*
 * Supplies a ViewModelStore wherever a Function0 producer is expected, fetching the component's
 * store anew each time invoke is called.
 */
package sg.cymeza.voicechat;

import androidx.lifecycle.ViewModelStore;
import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.mvvm.BaseMvvmComponent;

public final class ViewModelStoreProvider implements Function0<ViewModelStore> {
    public final BaseMvvmComponent component;

    public ViewModelStoreProvider(BaseMvvmComponent baseMvvmComponent) {
        this.component = baseMvvmComponent;
    }

    @Override // kotlin.jvm.functions.Function0
    public final ViewModelStore invoke() {
        return this.component.getViewModelStore();
    }
}
