package sg.cymeza.voicechat;

/** The bindings' name for ViewBinding3: a holder of views that exposes its root view. */
public interface RootViewProvider extends ViewBinding3 {
}
