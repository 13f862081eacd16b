/*
 * Handles a click on a node row in a view tree panel. It toggles the row's selected state and
 * keeps one selected node in the panel, clearing the previous node's selection and highlight. It
 * then updates the panel's RegionView overlay from the node's value. A View is matched to a
 * ViewPosition in the panel, a visible Fragment gets its on-screen rectangle outlined, and
 * anything else clears the overlay. Finally, when the controller's isExpanded flag is set, the
 * node is collapsed or expanded according to its selected flag.
 */
package sg.cymeza.voicechat;

import android.graphics.RectF;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.seldevik.bitool.view.RegionView;

import java.util.Iterator;

public final class RegionSelectListener implements View.OnClickListener {
    public final TreeViewController item;
    public final ItemTreeNode owner;

    public RegionSelectListener(TreeViewController item, ItemTreeNode owner) {
        this.item = item;
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ViewPosition viewPosition;
        this.owner.getClass();
        ItemTreeNode.NodeCallback nodeCallback = this.item.onExpandListener;
        // The controller's callback is cast to the panel's TreePanelCallback, so the selection
        // logic runs only when a callback is set.
        if (nodeCallback != null) {
            Object obj = this.owner.data;
            BiToolViewTreePanel.TreePanelCallback treePanelCallback = (BiToolViewTreePanel.TreePanelCallback) nodeCallback;
            IconNameItem iconNameItem = (IconNameItem) this.owner.renderer;
            iconNameItem.nameView.setSelected(!iconNameItem.nameView.isSelected());
            BiToolViewTreePanel biToolViewTreePanel = treePanelCallback.panel;
            ItemTreeNode itemTreeNode = biToolViewTreePanel.selectedNode2;
            ItemTreeNode itemTreeNode2 = this.owner;
            // Only a different previously selected node is cleared; clicking the same node again
            // just toggles it.
            if (itemTreeNode != null && itemTreeNode != itemTreeNode2) {
                ((IconNameItem) itemTreeNode.renderer).nameView.setSelected(false);
                biToolViewTreePanel.selectedNode2.setHighlighted(false);
            }
            biToolViewTreePanel.selectedNode2 = itemTreeNode2;
            itemTreeNode2.setHighlighted(iconNameItem.nameView.isSelected());
            IconNameItem.ItemData itemData = (IconNameItem.ItemData) obj;
            if (iconNameItem.nameView.isSelected()) {
                Object obj2 = itemData.value;
                if (obj2 instanceof View) {
                    View view2 = (View) obj2;
                    Log.d("BITool", "getElementByView start");
                    // Matches by identity against each ViewPosition's view. When nothing matches,
                    // the loop ends with viewPosition null and selectNode receives null.
                    Iterator it = biToolViewTreePanel.nodes.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            Log.d("BITool", "getElementByView end");
                            viewPosition = null;
                            break;
                        }
                        viewPosition = (ViewPosition) it.next();
                        if (view2 == viewPosition.view) {
                            break;
                        }
                    }
                    biToolViewTreePanel.selectNode(viewPosition, false);
                    RegionView regionView = biToolViewTreePanel.regionView;
                    if (regionView != null) {
                        // The View case clears the overlay rectangle; invalidate redraws the
                        // region view with the new value.
                        regionView.z = null;
                        regionView.invalidate();
                    }
                } else {
                    boolean z = obj2 instanceof Fragment;
                    biToolViewTreePanel.selectNode(null, false);
                    if (z) {
                        RegionView regionView2 = biToolViewTreePanel.regionView;
                        if (regionView2 != null) {
                            Fragment fragment = (Fragment) itemData.value;
                            RectF rectF3 = null;
                            // A Fragment that is not visible leaves the rectangle null. Example: a
                            // view at screen position (10, 20) of size 100x50 gives RectF(10, 20,
                            // 110, 70).
                            if (fragment.isVisible()) {
                                View view3 = fragment.getView();
                                int[] iArr = new int[2];
                                view3.getLocationOnScreen(iArr);
                                rectF3 = new RectF(iArr[0], iArr[1], iArr[0] + view3.getWidth(), iArr[1] + view3.getHeight());
                            }
                            regionView2.z = rectF3;
                            regionView2.invalidate();
                        }
                    } else {
                        RegionView regionView3 = biToolViewTreePanel.regionView;
                        if (regionView3 != null) {
                            regionView3.z = null;
                            regionView3.invalidate();
                        }
                    }
                }
            } else {
                // Deselecting clears both the panel's selection and the overlay.
                biToolViewTreePanel.selectNode(null, false);
                RegionView regionView4 = biToolViewTreePanel.regionView;
                if (regionView4 != null) {
                    regionView4.z = null;
                    regionView4.invalidate();
                }
            }
        }
        // Runs whether or not a callback is set, after any selection change; a selected owner is
        // collapsed and any other is expanded.
        if (this.item.isExpanded) {
            if (this.owner.selected) {
                TreeViewController treeViewController = this.item;
                treeViewController.collapseNode(this.owner, false, treeViewController.isAnimating);
            } else {
                TreeViewController treeViewController2 = this.item;
                treeViewController2.expandNode(this.owner, false, treeViewController2.isAnimating);
            }
        }
    }
}
