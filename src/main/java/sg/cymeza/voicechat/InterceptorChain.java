package sg.cymeza.voicechat;

import java.util.List;

/** An ordered chain: its interceptors (the default one last), the status recorders and extra items, kept as given. */
public class InterceptorChain {
    public final List interceptors;
    public final List recorders;
    public final List extraItems;

    public InterceptorChain(List interceptors, List recorders, List extraItems) {
        this.interceptors = interceptors;
        this.recorders = recorders;
        this.extraItems = extraItems;
    }
}
