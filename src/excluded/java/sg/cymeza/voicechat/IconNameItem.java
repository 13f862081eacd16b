/*
 * Renders one tree node as an icon beside a label, filled in from an ItemData. createView must run
 * before onToggle, because it stores the views and the item that onToggle later reads. ItemData
 * holds a normal icon, an optional selected icon, the label and a value of type E.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import sg.cymeza.voicechat.debug.R;

public final class IconNameItem<E> extends ItemTreeNode.NodeRenderer<IconNameItem.ItemData<E>> {
    public ImageView iconView;
    public TextView nameView;
    public ItemData<E> currentItem;

    /** TreeViewController builds renderers reflectively through this constructor. */
    public IconNameItem(Context context) {
        super(context);
    }

    @Override
    public View createView(ItemData<E> contentData) {
        // The layout is inflated with a null parent and attachToRoot false, so the caller attaches
        // the returned view.
        View view = LayoutInflater.from(context).inflate(R.layout.rz, null, false);
        iconView = view.findViewById(R.id.icon);
        nameView = view.findViewById(R.id.name);
        iconView.setImageDrawable(contentData.normalIcon);
        nameView.setText(contentData.label);
        currentItem = contentData;
        return view;
    }

    @Override
    public void onToggle(boolean isSelected) {
        // A selected node shows selectedIcon if one was given. If selectedIcon is null, it falls
        // back to normalIcon, as a deselected node does.
        if (isSelected && currentItem.selectedIcon != null) {
            iconView.setImageDrawable(currentItem.selectedIcon);
        } else {
            iconView.setImageDrawable(currentItem.normalIcon);
        }
    }

    public static final class ItemData<E> {
        public final Drawable normalIcon;
        public final Drawable selectedIcon;
        public final CharSequence label;
        public final E value;

        public ItemData(Drawable normalIcon, Drawable selectedIcon, CharSequence label, E value) {
            this.normalIcon = normalIcon;
            this.selectedIcon = selectedIcon;
            this.label = label;
            this.value = value;
        }

        public ItemData() {
            throw null;
        }
    }
}
