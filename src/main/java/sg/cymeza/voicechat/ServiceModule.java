package sg.cymeza.voicechat;

/**
 * An interceptor that InterceptorProcessorActivity runs, one after the other, before it opens a
 * target activity whose class lists it in {@link ServiceClassList}. It is built by its no-argument
 * constructor.
 */
public interface ServiceModule {
    void process();
}
