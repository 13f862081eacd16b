package sg.cymeza.voicechat;

public final class ResultConsumer implements ResultCallback {
    public final int kind;

    public ResultConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object obj) {
        // every kind ignores the result; only its type is checked
        int kind = this.kind;
        CallbackResult result = (CallbackResult) obj;
    }
}
