/*
 * Item contract that adds an index, a count and a click listener to highlightable text.
 */
package sg.cymeza.voicechat;

import android.view.View;

public interface ClickableItem2 extends HighlightableText {
    int getIndex();

    int getCount();

    View.OnClickListener getClickListener();
}
