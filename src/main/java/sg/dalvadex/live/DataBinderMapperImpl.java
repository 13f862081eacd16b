/*
 * A ViewNode whose getChildren returns a new one-element list holding a new androidx data-binding
 * base adapters mapper on every call.
 */
package sg.dalvadex.live;

import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;

import sg.cymeza.voicechat.ViewNode;

public class DataBinderMapperImpl extends ViewNode {
    static {
        new SparseIntArray(0);
    }

    @Override
    public final List<ViewNode> getChildren() {
        List<ViewNode> result = new ArrayList(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
