package sg.cymeza.voicechat;

/** An edit row of the debug panel whose attribute code is fixed by the row (FixedEditViewHolder). */
public final class FixedEditItem extends CodedError {
    public FixedEditItem(String title, int code, String value) {
        super(title, null, code, value);
    }
}
