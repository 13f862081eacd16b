package sg.cymeza.voicechat;

/** The Titan SDK's background executor as its clients hold it; the instance is a {@link HandlerExecutor4}. */
public interface ExecutorHolder3 {
}
