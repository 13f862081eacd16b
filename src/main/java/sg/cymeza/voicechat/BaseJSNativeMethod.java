package sg.cymeza.voicechat;

/** Base of the web pages' native bridge methods: keeps the host the method acts through. */
public abstract class BaseJSNativeMethod implements JsonCommandHandler {
    public final JsBridgeHost host;
    public final JsBridgeHost context;

    public BaseJSNativeMethod(JsBridgeHost host) {
        this.host = host;
        this.context = host;
    }

    public abstract String getName();

    @Override
    public String getCommandName() {
        return getName();
    }

    public final void replyEmptyJson(JsonResultListener listener) {
        WebUtils.replyEmptyJson(listener);
    }
}
