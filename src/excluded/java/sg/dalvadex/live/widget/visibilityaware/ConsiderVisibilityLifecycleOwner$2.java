package sg.dalvadex.live.widget.visibilityaware;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.w;

import sg.cymeza.voicechat.LifecycleProvider;

class ConsiderVisibilityLifecycleOwner$2 implements w {

    @Override
    public final void g7(LifecycleProvider source, Lifecycle.Event event) {
        event.getTargetState();
        throw null;
    }
}
