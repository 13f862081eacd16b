package sg.cymeza.voicechat;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An attribute edit row of the debug panel: its title, the inspected row (holder) whose view it
 * edits, the attribute code and the current value as text; data holds a code-100 callback.
 */
public class CodedError extends BooleanProvider {
    public final String title;
    public RecyclerView.ViewHolder holder;
    public final int code;
    public Object data;
    public final String message;

    public CodedError(String title, RecyclerView.ViewHolder holder, int code, String message) {
        this.title = title;
        this.holder = holder;
        this.code = code;
        this.message = message;
    }
}
