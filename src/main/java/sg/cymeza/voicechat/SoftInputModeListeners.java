package sg.cymeza.voicechat;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The listeners SoftInputModeTask hands a new soft input mode to. */
public final class SoftInputModeListeners {
    public final Registry registry = new Registry();

    public static final class Registry {
        public final List<ModeListener> listeners = new CopyOnWriteArrayList<>();
    }
}
