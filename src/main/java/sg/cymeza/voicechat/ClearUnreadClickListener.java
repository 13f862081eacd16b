/*
 * On confirmation, sends the converted code for the clicked position; position 0 also sends codes
 * 3 and then 1, both after the position code.
 */
package sg.cymeza.voicechat;

public final class ClearUnreadClickListener implements DialogCallback {
    public final ConfirmDialogClickListener params;

    public ClearUnreadClickListener(ConfirmDialogClickListener listener) {
        this.params = listener;
    }
    @Override
    public void execute() {
        ConfirmDialogClickListener listener = this.params;
        MessageSdk.send(CodeConverter.convert(listener.getPosition()));
        int i = listener.getPosition();
        // For position 0 the converted values go out in the order 0, 3, 1.
        if (i == 0) {
            MessageSdk.send(CodeConverter.convert(3));
        }
        if (i == 0) {
            HighlightState.getInstance().getClass();
            YYLog.info("ClearUnreadClickListener", "clear unread unfold strangers");
            MessageSdk.send(CodeConverter.convert(1));
        }
    }
}
