package sg.cymeza.voicechat;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.seldevik.bitool.BIToolHelper;
import com.seldevik.bitool.view.RegionView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import sg.cymeza.voicechat.debug.R;

public final class BiToolViewTreePanel extends SelectionView {

    public HelpButtonView treePanel;
    public ViewGroup container;
    public ItemTreeNode rootNode;
    public ItemTreeNode fragmentsNode;
    public ItemTreeNode layoutNode;
    public RegionView regionView;
    public ItemTreeNode highlightedNode;

    /**
     * Depth-first search that matches the view by identity against each node's data value. The
     * node itself is checked before its children. Returns null when nothing matches. Nodes without
     * data are still descended.
     */
    public static ItemTreeNode findTreeNode(View view, ItemTreeNode node) {
        IconNameItem.ItemData data = (IconNameItem.ItemData) node.data;
        if (data != null && data.value == view) {
            return node;
        }
        for (Iterator iterator = Collections.unmodifiableList(node.children).iterator(); iterator.hasNext();) {
            ItemTreeNode child = (ItemTreeNode) iterator.next();
            ItemTreeNode found = findTreeNode(view, child);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static Spanned describeFragment(Fragment f) {
        String title = f.getClass().getSimpleName() + "<i>[hashCode=" + f.hashCode() + "]</i>";
        if (!f.isVisible()) {
            title = "<del>" + title + "</del>";
        }
        return Html.fromHtml(title);
    }

    /**
     * Builds the root, Fragments and Layout views nodes, then renders the tree into the panel.
     */
    @Override
    public final void buildContent() {
        Drawable expandIcon = getResources().getDrawable(R.drawable.ajg);
        Drawable collapseIcon = getResources().getDrawable(R.drawable.aiz);
        IconNameItem.ItemData data = new IconNameItem.ItemData(expandIcon, collapseIcon, "root", null);
        rootNode = new ItemTreeNode(data);
        expandIcon = getResources().getDrawable(R.drawable.ajg);
        collapseIcon = getResources().getDrawable(R.drawable.aiz);
        data = new IconNameItem.ItemData(expandIcon, collapseIcon, "Fragments", null);
        fragmentsNode = new ItemTreeNode(data);
        expandIcon = getResources().getDrawable(R.drawable.ajg);
        collapseIcon = getResources().getDrawable(R.drawable.aiz);
        data = new IconNameItem.ItemData(expandIcon, collapseIcon, "Layout views", null);
        layoutNode = new ItemTreeNode(data);
        ArrayList al = this.elements;
        // Uses the first element unless an element is the android content view, so elements must
        // not be empty.
        View rootView = ((ViewPosition) al.get(0)).view;
        for (ViewPosition v : (ArrayList<ViewPosition>) al) {
            if (v.view.getId() == android.R.id.content) {
                rootView = v.view;
                break;
            }
        }
        // Fragments are collected only when the current activity is of the fragment-hosting type.
        Activity activity = BIToolHelper.a.w;
        if (activity instanceof androidx.fragment.app.FragmentActivity) {
            FragmentManager s = ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager();
            collectFragments(fragmentsNode, s, rootView);
        }
        // With fragments, the root gets both branches. Without them, layoutNode becomes the root,
        // so views hang directly under it.
        if (!Collections.unmodifiableList(fragmentsNode.children).isEmpty()) {
            rootNode.addChild(fragmentsNode);
            rootNode.addChild(layoutNode);
        } else {
            layoutNode = rootNode;
        }
        collectViews(rootView, layoutNode);
        ViewGroup g = container;
        HelpButtonView panel = treePanel;
        // -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height.
        g.addView(panel, -1, -2);
        ItemTreeNode root = rootNode;

        ItemTreeNode.NodeCallback callback = new ItemTreeNode.NodeCallback() {};
        // Forwards a click on the panel to the currently selected element
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SelectionView selectionView = BiToolViewTreePanel.this;
                ViewPosition selected = selectionView.selectedElement;
                if (selected != null) {
                    selectionView.selectionCallback.onElementClick(selected);
                }
            }
        };
        // Clears old content so that a rebuild does not leave a second scroll view behind.
        panel.container.removeAllViews();
        Context context = panel.getContext();
        TreeViewController helpOverlay = new TreeViewController();
        helpOverlay.rootNode = root;
        helpOverlay.context = context;
        panel.helpOverlay = helpOverlay;
        helpOverlay.isAnimating = false;
        helpOverlay.isExpanded = false;
        helpOverlay.defaultLevel = R.style.vg;
        helpOverlay.isRootVisible = false;
        helpOverlay.viewHolderClass = IconNameItem.class;
        helpOverlay.onExpandListener = callback;
        helpOverlay.onCollapseListener = new ClickListenerAdapter3(panel);
        panel.contentView.setOnClickListener(clickListener);
        ViewGroup viewGroup = panel.container;
        TreeViewController treeView = panel.helpOverlay;
        Context context2 = treeView.context;
        ScrollView scrollViewNew = new ScrollView(context2);
        int i = treeView.defaultLevel;
        // A theme wrapper is used only when defaultLevel is nonzero and the root is visible.
        // isRootVisible was just set false, so the plain context is used here.
        Context contextWrapper = treeView.defaultLevel == 0 || !treeView.isRootVisible ? context2 : new ContextThemeWrapper(context2, treeView.defaultLevel);
        LinearLayout mainView = new LinearLayout(contextWrapper, null, i);
        mainView.setId(R.id.bit_tree_items);
        mainView.setOrientation(LinearLayout.VERTICAL);
        scrollViewNew.addView(mainView);
        LinearLayoutAdapter linearLayoutAdapter = new LinearLayoutAdapter(context2, mainView);
        ItemTreeNode rootNode2 = treeView.rootNode;
        // Links the root node and its adapter in both directions before the first expand.
        rootNode2.viewHolder = linearLayoutAdapter;
        linearLayoutAdapter.node = rootNode2;
        // Expands without animation, since isAnimating was set false above.
        treeView.expandNode(rootNode2, false, treeView.isAnimating);
        treeView.scrollView = scrollViewNew;
        viewGroup.addView(scrollViewNew);
        ViewGroup viewGroup2 = panel.container;
        Runnable runnable = new LoadingViewHider(panel);
        // Posted, so the loading view is hidden only after the tree has been added.
        viewGroup2.post(runnable);
    }

    @Override
    public final void onSelectionChanged(ViewPosition layer) {
        Log.d("BITool", "onSelectedElement start");
        HelpButtonView panel = treePanel;
        if (layer != null) {
            // Searches only the layout branch, which is the whole tree when no fragments were
            // found.
            ItemTreeNode result = findTreeNode(layer.view, layoutNode);
            if (result != null) {
                IconNameItem renderer = (IconNameItem) result.viewHolder;
                if (renderer == null) {
                    // Leaves contentView visibility unchanged.
                    return;
                }
                // Keeps a single highlighted node by clearing the previous one.
                if (highlightedNode != null && highlightedNode != result) {
                    ((IconNameItem) highlightedNode.viewHolder).nameView.setSelected(false);
                    highlightedNode.setHighlighted(false);
                }
                highlightedNode = result;

                // A row that is already selected is neither re-expanded nor scrolled to again.
                if (!renderer.nameView.isSelected()) {
                    renderer.nameView.setSelected(true);
                    result.setHighlighted(true);
                    TreeViewController treeView = panel.helpOverlay;
                    if (treeView.scrollView != null) {
                        // Expands from the root, then posts the scroll so that it runs after the
                        // expansion is laid out.
                        treeView.expandNode(treeView.rootNode, true, treeView.isAnimating);
                        treeView.scrollView.post(new ScrollToViewTask(treeView, result));
                    }
                }
            }
            View contentView = panel.contentView;
            if (contentView != null) {
                contentView.setVisibility(View.VISIBLE);
            }
        } else {
            View contentView = panel.contentView;
            if (contentView != null) {
                // A null selection hides the content view.
                contentView.setVisibility(View.GONE);
            }
        }

        Log.d("BITool", "onSelectedElement end");
    }

    /**
     * Adds, recursively, only fragments whose view lies inside rootView. Fragments without child
     * fragments get a leaf icon and no collapse icon.
     */
    public final void collectFragments(ItemTreeNode node, FragmentManager fm, View rootView) {
        for (Fragment child : fm.getFragments()) {
            if (!ViewTreeUtils.contains(rootView, child.getView()))
                continue;
            Drawable icon1;
            Drawable icon2;
            ItemTreeNode grandChild;
            FragmentManager childFragmentManager = child.getChildFragmentManager();
            if (childFragmentManager.getFragments().isEmpty()) {
                icon1 = getResources().getDrawable(R.drawable.aix);
                IconNameItem.ItemData data = new IconNameItem.ItemData(icon1, null, describeFragment(child), child);
                grandChild = new ItemTreeNode(data);
            } else {
                icon1 = getResources().getDrawable(R.drawable.ajg);
                icon2 = getResources().getDrawable(R.drawable.aiz);
                IconNameItem.ItemData data = new IconNameItem.ItemData(icon1, icon2, describeFragment(child), child);
                grandChild = new ItemTreeNode(data);
            }
            node.children.add(grandChild);
            collectFragments(grandChild, childFragmentManager, rootView);
        }
    }

    /**
     * ViewGroups become expandable nodes whose children are added in child order. Other views
     * become leaves.
     */
    public final void collectViews(View view, ItemTreeNode parentNode) {
        ItemTreeNode newChild;
        Drawable dr1;
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            Drawable dr0 = getResources().getDrawable(R.drawable.ajg);
            Drawable dr2 = getResources().getDrawable(R.drawable.aiz);
            IconNameItem.ItemData data = new IconNameItem.ItemData(dr0, dr2, describeView(view), view);
            newChild = new ItemTreeNode(data);
            parentNode.children.add(newChild);
            for (int i = 0; i < vg.getChildCount(); i++) {
                collectViews(vg.getChildAt(i), newChild);
            }
        } else {
            dr1 = getResources().getDrawable(R.drawable.aix);
            IconNameItem.ItemData data = new IconNameItem.ItemData(dr1, null, describeView(view), view);
            parentNode.children.add(new ItemTreeNode(data));
        }
    }

    public final Spanned describeView(View v) {
        StringBuilder sb = new StringBuilder();
        sb.append(v.getClass().getSimpleName());
        try {
            // Throws for views without a named resource id, in which case the id part is left out.
            String idName = this.getContext().getResources().getResourceEntryName(v.getId());
            sb.append("<i>[@id/").append(idName).append("]</i>");
        } catch (Throwable ignored) {
        }
        // Views that are invisible or gone are wrapped in <del>.
        if (v.getVisibility() != View.VISIBLE) {
            sb.insert(0, "<del>");
            sb.append("</del>");
        }
        return Html.fromHtml(sb.toString());
    }

    public BiToolViewTreePanel(Context ctx) {
        super(ctx);
    }
}
