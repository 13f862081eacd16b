package sg.cymeza.voicechat;

/** The view side of a presenter: it hands the presenter its lifecycle. */
public interface BaseView extends LifecycleProvider2 {
}
