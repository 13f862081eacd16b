/*
 * An overlay view for picking a view node by touch and shading it. onTouchEvent records the down
 * point in touchX and touchY, then hands move and up events to the current touchHandler. onDraw
 * fills the selected node's screenRect and lets that same handler draw extra marks. Selection mode
 * draws measurement lines and opens an attribute popup. Drag mode moves the selected view by
 * changing its translation and reports the offset from its original bounds. Assigning touchHandler
 * switches between the two modes.
 */
package sg.cymeza.voicechat;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class SelectionView extends ViewHighlightOverlay {
    /**
     * One dp in pixels. On each axis, a drag step shorter than this is held back until it grows.
     */
    public final int touchSlop;
    /**
     * Five dp in pixels: how far the selection-mode measurement lines sit outside the selected
     * rect.
     */
    public final int handleGap;
    public final Paint paint;
    /**
     * Null means nothing is shaded and drag moves are ignored.
     */
    public ViewPosition selected;
    /**
     * Set on each down event. In drag mode it advances only when a step is applied. The popup's
     * expansion also uses it as its hit point.
     */
    public float touchX;
    public float touchY;
    public TouchHandler touchHandler;
    public OffsetListener offsetListener;
    public AttrPopupDialog popup;

    public interface OffsetListener {
        void onOffsetChanged(String offset);
    }

    public interface TouchHandler {
        void onMove(MotionEvent event);
        void onRelease(MotionEvent event);
        void onDrawOverlay(Canvas canvas);
    }

    public final class SelectionTouchHandler implements TouchHandler {
        @Override
        public final void onMove(MotionEvent event) {
            // Do nothing for selection mode
        }

        /**
         * A tap on empty space keeps the previous selection, but the callback still fires with it.
         * BiToolViewTreePanel instances never open the popup here.
         */
        @Override
        public final void onRelease(MotionEvent event) {
            // Hit test for the view at the touch point
            ViewPosition hit = findNodeAt(event.getX(), event.getY());
            if (hit != null) {
                selected = hit;
                invalidate();
                if (!(SelectionView.this instanceof BiToolViewTreePanel)) {
                    popup.showAt(selected);
                }
            }
            onSelectionChanged(selected);
        }

        /**
         * onDraw calls this only after checking that selected is not null. Example: with rect
         * 10,20,110,70 and handleGap 15, the top line runs from 10,5 to 110,5 and the right line
         * from 125,20 to 125,70.
         */
        @Override
        public final void onDrawOverlay(Canvas canvas) {
            // Draw measurement lines for the selected element
            Rect selectedRect = selected.screenRect;

            // Top distance line
            drawMeasurement(canvas,
                            selectedRect.left,
                            selectedRect.top - handleGap,
                            selectedRect.right,
                            selectedRect.top - handleGap,
                            0
            );

            // Right distance line
            drawMeasurement(canvas,
                            selectedRect.right + handleGap,
                            selectedRect.top,
                            selectedRect.right + handleGap,
                            selectedRect.bottom,
                            0
            );
        }
    }

    public final class DragTouchHandler implements TouchHandler {
        @Override
        public final void onMove(MotionEvent event) {
            // Each axis is handled separately.
            if (selected == null) return;

            View target = selected.view;
            boolean needsUpdate = false;

            float dx = event.getX() - touchX;
            // The anchor stays put when dx is below the slop, so small motions add up instead of
            // being lost. Example: with slop 3 and anchor 100, x=102 does nothing, then x=104
            // moves the view 4 pixels and sets the anchor to 104.
            if (Math.abs(dx) >= touchSlop) {
                target.setTranslationX(target.getTranslationX() + dx);
                touchX = event.getX();
                needsUpdate = true;
            }

            float dy = event.getY() - touchY;
            if (Math.abs(dy) >= touchSlop) {
                target.setTranslationY(target.getTranslationY() + dy);
                touchY = event.getY();
                needsUpdate = true;
            }

            if (needsUpdate) {
                // The rect is recomputed after the translation changes so the next draw shades the
                // moved bounds.
                selected.updateScreenRect();
                invalidate();
            }
        }

        @Override
        public final void onRelease(MotionEvent event) {
            // No release action for drag mode
        }

        /**
         * visibleRect keeps the bounds from before the drag, while screenRect follows the
         * translation.
         */
        @Override
        public final void onDrawOverlay(Canvas canvas) {
            Rect currentRect = selected.screenRect;
            Rect originalRect = selected.visibleRect;

            // Draw original bounds
            canvas.drawRect(originalRect, dashedPaint);

            // Draw distance measurements to parent
            ViewPosition parent = selected.getParentPosition();
            // With no parent node, no distance lines are drawn, but the offset is still reported.
            if (parent != null) {
                int midX = currentRect.left + currentRect.width() / 2;
                int midY = currentRect.top + currentRect.height() / 2;

                // Left distance
                drawMeasurement(canvas,
                                currentRect.left, midY,
                                parent.screenRect.left, midY,
                                DensityUtils.dpToPx(2f)
                );

                // Top distance
                drawMeasurement(canvas,
                                midX, currentRect.top,
                                midX, parent.screenRect.top,
                                DensityUtils.dpToPx(2f)
                );

                // Right distance
                drawMeasurement(canvas,
                                currentRect.right, midY,
                                parent.screenRect.right, midY,
                                DensityUtils.dpToPx(2f)
                );

                // Bottom distance
                drawMeasurement(canvas,
                                midX, currentRect.bottom,
                                midX, parent.screenRect.bottom,
                                DensityUtils.dpToPx(2f)
                );
            }

            // Notify offset change
            if (offsetListener != null) {
                // The offset is current minus original. Example: original left 40 and current left
                // 70 give 30 pixels passed to formatDp. The listener is called on every redraw.
                String text = "Offset:\n" +
                    "x -> " + DensityUtils.formatDp(currentRect.left - originalRect.left,
                                                   true) + " " +
                    "y -> " + DensityUtils.formatDp(currentRect.top - originalRect.top,
                                                   true);
                offsetListener.onOffsetChanged(text);
            }
        }
    }

    /**
     * Called after every tap release and every select call, including when the selection is null.
     */
    public void onSelectionChanged(ViewPosition selection) {
        // To be overridden by subclasses
    }

    public SelectionView(Context context) {
        super(context);
        touchSlop = DensityUtils.dpToPx(1f);
        handleGap = DensityUtils.dpToPx(5f);

        // Translucent black fill painted over the selected rect.
        paint = new AntiAliasedPaint();
        paint.setAntiAlias(true);
        paint.setColor(0x30000000);
        // Starts in selection mode.
        touchHandler = new SelectionTouchHandler();

        if (popup == null) {
            AttrPopupDialog dialog = new AttrPopupDialog(getContext(), sg.cymeza.voicechat.debug.R.style.vi);
            AttrPopupDialog.AttrAdapter dialogAdapter = dialog.adapter = new AttrPopupDialog.AttrAdapter();
            dialog.layoutManager = new LinearLayoutManager(dialog.getContext());
            popup = dialog;
            dialogAdapter.listener = new AttrPopupDialog.OnAttributeChangeListener() {
                @Override
                public void onAttributeChanged(int position, boolean reset) {
                    // New rows go in directly below the row that was clicked.
                    int visiblePos = position + 1;
                    if (reset) {
                        AttrPopupDialog popupDialog = popup;
                        float x = touchX;
                        float y = touchY;
                        // Collect the nodes under the touch point, last added first
                        ArrayList<ViewPosition> items = new ArrayList<>();
                        ArrayList nodes = visibleNodes;
                        // Walking visibleNodes from the end lists the most recently added node
                        // first among those under the last touch point.
                        for (int i = nodes.size() - 1; i >= 0; i--) {
                            ViewPosition node = (ViewPosition) nodes.get(i);
                            if (node.screenRect.contains((int) x, (int) y)) {
                                items.add(node);
                            }
                        }
                        ViewPosition current = selected;
                        ArrayList entries = new ArrayList<>();
                        int size = items.size();
                        for (int i = 0; i < size; i++) {
                            ViewPosition node = items.get(i);
                            // Only the row whose node equals the current selection is checked.
                            boolean isSelected = current.equals(node);
                            ViewNodeItem item = new ViewNodeItem("", node);
                            item.checked = isSelected;
                            entries.add(item);
                        }
                        AttrPopupDialog.AttrAdapter adapter = popupDialog.adapter;
                        // The inserted rows are also tracked in expandedItems so the collapse
                        // branch can remove exactly these rows.
                        adapter.expandedItems.addAll(entries);
                        adapter.items.addAll(visiblePos, entries);
                        adapter.notifyRangeInserted(visiblePos, entries.size());
                    } else {
                        AttrPopupDialog.AttrAdapter adapter = popup.adapter;
                        List<AttrItem> items = adapter.items;
                        ArrayList expanded = adapter.expandedItems;
                        // The removal is reported at visiblePos with the size of expandedItems,
                        // and the list is cleared only after that call.
                        items.removeAll(expanded);
                        adapter.notifyRangeRemoved(visiblePos, expanded.size());
                        expanded.clear();
                    }
                }
            };
            // Closing the popup recomputes the selected rect and redraws it.
            popup.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface p1) {
                    if (selected != null) {
                        selected.updateScreenRect();
                        invalidate();
                    }
                }
            });
        }
    }

    /**
     * When the popup exists, the refresh comes from its dismiss listener. Otherwise it happens
     * here, so both paths refresh the selection.
     */
    public final void dismissPopup() {
        Dialog dialog = popup;
        if (dialog != null) {
            dialog.dismiss();
        } else if (selected != null) {
            selected.updateScreenRect();
            invalidate();
        }
    }

    /**
     * Dismissing first refreshes the old selection before it is replaced. The popup opens only for
     * a non-null item when showDiff is true.
     */
    public final void select(ViewPosition item, boolean showDiff) {
        dismissPopup();
        selected = (item);
        invalidate();
        if (selected != null) {
            if (showDiff) {
                popup.showAt(selected);
            }
        }
        onSelectionChanged(selected);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the selection before dismissing makes the dismiss listener skip its refresh.
        selected = null;
        dismissPopup();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (selected != null) {
            canvas.drawRect(selected.screenRect, paint);
            touchHandler.onDrawOverlay(canvas);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchX = event.getX();
                touchY = event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                touchHandler.onMove(event);
                break;

            case MotionEvent.ACTION_UP:
                touchHandler.onRelease(event);
                break;
        }
        // Returning true for every event keeps move and up events coming to this view. Any action
        // other than down, move and up is ignored.
        return true;
    }

}
