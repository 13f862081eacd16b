package sg.cymeza.voicechat;

/** A lifecycle service that components register and look up in the screen's registry. */
public interface BaseLifecycle extends BaseCallbacks {
}
