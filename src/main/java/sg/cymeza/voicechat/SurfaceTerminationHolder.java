package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import sg.ixvalin.live.uidesign.empty_blank.UIDesignEmptyLayout;

/**
 * Holds an owner object: the web page's retry action on the empty layout (a WebDelegate), or the
 * mic controllers' view model (a DisposableController) that MicControllerManager reads back.
 */
public final class SurfaceTerminationHolder implements UIDesignEmptyLayout.ActionListener {
    public final Object holder;

    @Override
    public final void onAction() {
        Function0<Unit> function0 = ((WebDelegate) this.holder).builder.getOnRefresh();
        if (function0 != null) {
            function0.invoke();
        }
    }

    public SurfaceTerminationHolder(Object holder) {
        this.holder = holder;
    }
}
