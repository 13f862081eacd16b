/*
 * Shared base for menu popups that show menu items in an AdapterView. Subclasses implement the
 * anchoring, offset, gravity and display setters. This class supplies width measurement over the
 * adapter, a check for visible icons, and click handling that passes the chosen item and this
 * popup to k on the menu adapter's z field. initForMenu does nothing here, and the two submenu
 * callbacks return false.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.graphics.Rect;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

public abstract class MenuPopupBase implements MenuPresenter, androidx.appcompat.view.menu.d, AdapterView.OnItemClickListener {
    public Rect anchorBounds;

    /**
     * Returns the widest item view measured with unconstrained specs, capped at maxAllowed. It
     * stops as soon as one item reaches the cap. For example, widths 120, 340 and 200 with
     * maxAllowed 300 return 300 at the second item. An empty adapter yields 0.
     */
    public static int measureMaxItemWidth(androidx.appcompat.view.menu.v listAdapter, Context context, int maxAllowed) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        int count = listAdapter.getCount();
        FrameLayout dummyFrame = null;
        View view = null;
        int measuredValue = 0;
        int previousViewType = 0;
        for (int i = 0; i < count; i++) {
            int viewType = listAdapter.getItemViewType(i);
            // A view is reused as convertView only while consecutive items share a view type. A
            // type change makes getView build a fresh one.
            if (viewType != previousViewType) {
                previousViewType = viewType;
                view = null;
            }
            // The single parent frame is created lazily, so an empty adapter allocates none. It is
            // shared by every getView call.
            if (dummyFrame == null) {
                dummyFrame = new FrameLayout(context);
            }
            view = listAdapter.getView(i, view, dummyFrame);
            view.measure(widthSpec, heightSpec);
            int measurement = view.getMeasuredWidth();
            if (measurement >= maxAllowed) {
                return maxAllowed;
            }
            if (measurement > measuredValue) {
                measuredValue = measurement;
            }
        }
        return measuredValue;
    }

    /**
     * Returns true at the first item that is visible and has an icon. It returns false for an
     * empty menu, or when every item is hidden or has no icon.
     */
    public static boolean hasVisibleIcons(androidx.appcompat.view.menu.u menu) {
        int size = menu.u.size();
        for (int i = 0; i < size; i++) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible() && item.getIcon() != null) {
                return true;
            }
        }
        return false;
    }

    public abstract void setAnchorView(View anchorView);

    public abstract void setForceShowIcon(boolean show);

    public abstract void setGravity(int gravity);

    public abstract void setHorizontalOffset(int offset);

    public abstract void setMenu(androidx.appcompat.view.menu.u menu);

    public abstract void setOnDismissListener(PopupWindow.OnDismissListener listener);

    public abstract void setTouchable(boolean touchable);

    public abstract void setVerticalOffset(int offset);

    @Override
    public final void initForMenu(Context context, androidx.appcompat.view.menu.u menu) {
    }

    @Override
    public final boolean collapseSubMenu(androidx.appcompat.view.menu.b subMenu) {
        return false;
    }

    @Override
    public final boolean onSubMenuSelected(androidx.appcompat.view.menu.b subMenu) {
        return false;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list may wrap the menu adapter with header or footer views. Unwrapping reaches the
        // menu adapter, while the item is still fetched through the outer adapter, whose positions
        // include those headers.
        ListAdapter adapter = (ListAdapter) parent.getAdapter();
        androidx.appcompat.view.menu.v menuAdapter;
        if (adapter instanceof HeaderViewListAdapter) {
            menuAdapter = (androidx.appcompat.view.menu.v) ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        } else {
            menuAdapter = (androidx.appcompat.view.menu.v) adapter;
        }
        MenuItem selectedItem = (MenuItem) adapter.getItem(position);
        // The third argument is 4 when this popup is a y and 0 otherwise.
        menuAdapter.z.k(selectedItem, this, !(this instanceof androidx.appcompat.view.menu.y) ? 0 : 4);
    }
}
