package sg.cymeza.voicechat;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * One node of the debug view-tree panel: its data, its child nodes and the renderer that draws it.
 * selected marks an expanded node (TreeViewController sets it on expand and clears it on collapse);
 * highlighted marks the row picked by the user.
 */
public final class ItemTreeNode {
    public Object data;
    public final List<ItemTreeNode> children = new ArrayList<>();
    public NodeRenderer renderer;
    public boolean selected;
    public boolean highlighted;

    public ItemTreeNode(Object data) {
        this.data = data;
    }

    public final void addChild(ItemTreeNode child) {
        children.add(child);
    }

    public final void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    /** Marker for the controller's expand callback; the panel supplies it without methods. */
    public interface NodeCallback {
    }

    /** Marker for the controller's collapse callback; the panel supplies it without methods. */
    public interface NodeListener {
    }

    /**
     * Draws one node. getView wraps the row from createView together with a vertical container for
     * the child rows; layoutId is the container's style, and the container starts hidden until the
     * controller expands the node.
     */
    public abstract static class NodeRenderer<E> {
        public ItemTreeNode node;
        public int layoutId;
        public TreeViewController wrapper;
        public Context context;
        public View view;
        public ViewGroup childContainer;

        public NodeRenderer() {
        }

        public NodeRenderer(Context context) {
            this.context = context;
        }

        public abstract View createView(E data);

        @SuppressWarnings("unchecked")
        public View getView() {
            if (view != null) {
                return view;
            }
            View row = createView((E) node.data);
            LinearLayout nodeWrapper = new LinearLayout(context);
            nodeWrapper.setOrientation(LinearLayout.VERTICAL);
            nodeWrapper.addView(row);
            Context styled = layoutId == 0 ? context : new ContextThemeWrapper(context, layoutId);
            LinearLayout items = new LinearLayout(styled, null, layoutId);
            items.setOrientation(LinearLayout.VERTICAL);
            items.setVisibility(View.GONE);
            nodeWrapper.addView(items);
            childContainer = items;
            view = nodeWrapper;
            return view;
        }

        public ViewGroup getContainer() {
            getView();
            return childContainer;
        }

        public void onToggle(boolean expanded) {
        }
    }
}
