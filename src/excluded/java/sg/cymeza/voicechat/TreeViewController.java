/*
 * Builds and toggles a tree of item views inside a scroll view. Each ItemTreeNode gets one
 * renderer, which is made from viewHolderClass through its Context constructor the first time it
 * is needed and then cached on the node. The renderer's container holds the views of the node's
 * children. expandNode creates the child views and their click handlers, then recurses into
 * children whose selected flag is set. collapseNode clears that flag and hides the container, and
 * can do the same for the whole subtree. Because selected persists, expanding a parent again
 * reopens the descendants that were open before.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ScrollView;

import java.lang.reflect.Constructor;
import java.util.Collections;

public final class TreeViewController {
    public Class<? extends ItemTreeNode.NodeRenderer> viewHolderClass;
    public Context context;
    public ScrollView scrollView;

    public ItemTreeNode.NodeCallback onExpandListener;
    public ItemTreeNode.NodeListener onCollapseListener;

    /**
     * Fallback layoutId given to renderers whose own layoutId is zero or less.
     */
    public int defaultLevel;
    public boolean isExpanded;

    public ItemTreeNode rootNode;
    public boolean isRootVisible;

    public boolean isAnimating;

    /**
     * Returns the node's cached renderer or builds one by reflection. Any failure, such as a
     * missing Context constructor, becomes a RuntimeException. A renderer with a layoutId of zero
     * or less gets defaultLevel, and a renderer without a wrapper is tied to this controller.
     */
    public final ItemTreeNode.NodeRenderer getViewHolder(final ItemTreeNode n) {
        ItemTreeNode.NodeRenderer vh = n.renderer;
        if (vh == null) {
            try {
                final Constructor<? extends ItemTreeNode.NodeRenderer> constructor =
                        viewHolderClass
                                .getConstructor(Context.class);

                vh = constructor.newInstance(context);

                n.renderer = vh;

                if (vh != null) vh.node = n;
            } catch (final Exception e) {
                throw new RuntimeException(
                        "Could not instantiate class " + viewHolderClass);
            }
        }

        if (vh.layoutId <= 0) vh.layoutId = defaultLevel;

        if (vh.wrapper == null) vh.wrapper = this;

        return vh;
    }

    /**
     * Sums getTop while walking up the parents until it reaches scrollView, which gives v's offset
     * inside it. v must lie inside scrollView, because the walk has no other stopping point.
     * Example: tops of 10 and 40 below the scroll view give 50.
     */
    public final int getOffsetTop(final View v) {
        if (scrollView == v) return 0;
        return v.getTop() + getOffsetTop((View) v.getParent());
    }

    public final void expandNode(final ItemTreeNode treeNode,
                            final boolean expandAll, final boolean shouldAnimate) {
        treeNode.selected = true;

        final ItemTreeNode.NodeRenderer vh = getViewHolder(treeNode);

        boolean newLayout = false;
        // Child views are rebuilt only when the counts differ. A container that already holds one
        // view per child is reused as it is, listeners included.
        if (vh.getContainer().getChildCount() != Collections.unmodifiableList(treeNode.children).size()) {
            vh.getContainer().removeAllViews();
            newLayout = true;
        }

        vh.onToggle(true);

        for (final ItemTreeNode n : Collections.unmodifiableList(treeNode.children)) {
            if (newLayout) {
                final ViewGroup container = vh.getContainer();

                final ItemTreeNode.NodeRenderer itemVh = getViewHolder(n);

                final View nodeView = itemVh.getView();
                container.addView(nodeView);

                nodeView.setOnClickListener(new RegionSelectListener(this, n));
                nodeView.setOnLongClickListener(new LongPressHandler(this, n));
            }
            // A child reopens if it was open before, and every child opens when expandAll is set.
            // This runs before the measure below, so the measured height includes the expanded
            // children.
            if (n.selected || expandAll) {
                expandNode(n, expandAll, shouldAnimate);
            }

        }

        // measure the container, start it at zero height, then show and expand it
        final ViewGroup treeContainer = vh.getContainer();

        if (shouldAnimate) {
            treeContainer.measure(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            final int initialHeight = treeContainer.getMeasuredHeight();

            treeContainer.getLayoutParams().height = 0;
            treeContainer.setVisibility(View.VISIBLE);

            final Animation a = new ExpandAnimation(initialHeight, treeContainer);
            // duration in ms equals the height in dp
            final float dpHeight = initialHeight
                    / treeContainer.getContext().getResources()
                    .getDisplayMetrics().density;
            // Example: 300 px at density 2.0 gives 150 ms. The cast truncates, so a height under 1
            // dp gives 0.
            a.setDuration((int) dpHeight);

            treeContainer.startAnimation(a);
        } else {
            treeContainer.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Clears selected so that a later expand of the parent leaves this node closed. It then hides
     * the container, with or without animation, before telling the renderer it is closed.
     */
    public final void collapseNode(final ItemTreeNode treeNode,
                              final boolean recursive, final boolean shouldAnimate) {
        treeNode.selected = false;

        final ItemTreeNode.NodeRenderer vh = getViewHolder(treeNode);

        final ViewGroup treeContainer = vh.getContainer();

        if (shouldAnimate) {
            // Animates from the height measured at the last layout pass; no new measure is taken.
            final int initialHeight = treeContainer.getMeasuredHeight();

            final Animation a = new CollapseAnimation(initialHeight, treeContainer);
            // duration in ms equals the height in dp
            final float dpHeight = initialHeight
                    / (treeContainer.getContext().getResources().getDisplayMetrics().density);
            a.setDuration((int) dpHeight);

            treeContainer.startAnimation(a);
        } else {
            treeContainer.setVisibility(View.GONE);
        }

        vh.onToggle(false);

        // Without recursive, descendants keep their selected flag and reopen when this node is
        // expanded again.
        if (recursive) {
            for (final ItemTreeNode n : Collections.unmodifiableList(treeNode.children)) {
                collapseNode(n, recursive, shouldAnimate);
            }
        }
    }

}
