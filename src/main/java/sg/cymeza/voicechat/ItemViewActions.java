/*
 * Defines the visibility, release, type, label and callback hooks for one view-backed item.
 */
package sg.cymeza.voicechat;

import android.view.View;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public interface ItemViewActions {
    void hide();
    void release();
    void show();
    int getType();
    View getView();
    Pair<String, Integer> getLabel();
    void setOnChangedListener(Function1<? super Boolean, Unit> block);
    void setOnDismissListener(Function0<Unit> block);
}
