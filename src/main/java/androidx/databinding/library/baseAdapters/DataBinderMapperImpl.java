package androidx.databinding.library.baseAdapters;

import java.util.ArrayList;
import java.util.List;

import sg.cymeza.voicechat.ViewNode;

/** Binder mapper of the data-binding base adapters module; it binds no layouts and has no children. */
public class DataBinderMapperImpl extends ViewNode {
    @Override
    public final List<ViewNode> getChildren() {
        return new ArrayList<>(0);
    }
}
