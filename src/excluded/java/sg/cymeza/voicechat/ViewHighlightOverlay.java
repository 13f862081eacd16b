/*
 * Collects the view tree of the current activity so it can be highlighted and measured on screen.
 * When attached to a window, it uses reflection on WindowManagerGlobal to find the window root
 * that belongs to BIToolHelper.a.w. It then walks that tree depth-first into ViewPosition wrappers
 * and sorts them by area, largest first. findNodeAt maps a tap to the smallest containing node and
 * climbs to the parent on repeated taps of the same node. drawMeasurement and drawLabel draw
 * dimension lines with a length label kept on screen, and detaching clears all collected state.
 */
package sg.cymeza.voicechat;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.seldevik.bitool.BIToolHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * View高亮
 */
public class ViewHighlightOverlay extends View {

    //标注线两端短线的半长
    public final int lineOffset = DensityUtils.dpToPx(2.5f);

    //TextView文本与text矩形边框之间的间距
    public final int textPadding = DensityUtils.dpToPx(2);

    //TextView文本与View之间的间距
    public final int labelOffset = DensityUtils.dpToPx(5);

    //屏幕宽高
    public final int screenWidth = DensityUtils.getScreenWidth();
    /**
     * Both sizes are read once at construction and used by drawLabel's clamps. isOutsideScreen
     * asks DensityUtils again on every call.
     */
    public final int screenHeight = DensityUtils.getScreenHeight();

    //需要高亮显示的节点，即显示在屏幕上的节点
    public final ArrayList<ViewPosition> visibleNodes = new ArrayList<>();

    //所有节点
    public final ArrayList<ViewPosition> allNodes = new ArrayList<>();

    //画笔
    public final Paint highlightPaint = new HighlightPaint();
    /**
     * Fill for the box drawn behind label text in drawLabel.
     */
    public final Paint backgroundPaint = new BackgroundPaint();
    public final Paint dashedPaint = new DashedBorderPaint();


    /**
     * Node that contained the last tapped point. Tapping the same node again makes findNodeAt
     * climb from selectedNode instead of selecting it anew.
     */
    public ViewPosition lastHitNode;
    /**
     * Node returned for the current tap. It moves up one parent per repeated tap and becomes null
     * once it passes the root.
     */
    public ViewPosition selectedNode;

    public ViewHighlightOverlay(Context context) {
        super(context);
    }

    /**
     * styleId is not used; the view is built with no attribute set and default style 0.
     */
    public ViewHighlightOverlay(Context context, int styleId) {
        super(context, null, 0);
    }

    /**
     * 回调
     */
    public void onNodesUpdated() {

    }

    /**
     * 判断View是否在屏幕之外
     */
    public static boolean isOutsideScreen(ViewPosition position) {
        // A null position ends the walk up the parents, so a chain with no off-screen ancestor
        // yields false.
        if (position == null) {
            return false;
        }
        Rect screenRect = position.screenRect;
        // Only the left and top edges are tested, so a rect starting left of or above the screen
        // (negative coordinates) does not count as outside. On a 1080-wide screen, a rect with
        // left 1100 is outside.
        if (screenRect.left >= DensityUtils.getScreenWidth()
                || screenRect.top >= DensityUtils.getScreenHeight()) {
            return true;
        }
        // Otherwise the result comes from the ancestors: a view counts as outside when any
        // ancestor starts past the right or bottom edge.
        return isOutsideScreen(position.getParentPosition());
    }

    /**
     * 深度遍历View树，将所有可见View包装成ViewPosition对象放入结果列表
     */
    public final void collectViews(View view, ArrayList<ViewPosition> result, ArrayList<ViewPosition> all) {
        // A view goes into result only when it passes every check: its class name is not in
        // BIToolHelper.a.y, its alpha is nonzero, it is VISIBLE, and its tag is not the
        // R.string.ali text. Every view, filtered or not, goes into all.
        if (!BIToolHelper.a.y.contains(view.getClass().getName())
            && view.getAlpha() != 0f
            && view.getVisibility() == View.VISIBLE
            && !getResources().getString(sg.cymeza.voicechat.debug.R.string.ali).equals(view.getTag())
        ) {
            result.add(new ViewPosition(view));
        }
        all.add(new ViewPosition(view));

        // Children are visited even when their parent was filtered out, so a visible child of a
        // transparent or hidden parent still lands in result.
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childView = viewGroup.getChildAt(i);
                collectViews(childView, result, all);
            }
        }
    }

    /**
     * 当在Window中显示时，调用highlight方法进行高亮
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Any reflection failure, including a null activity, ends in the empty catch below and
        // leaves the node lists unchanged.
        try {
            Activity activity = BIToolHelper.a.w;
            WindowManager windowManager = activity.getWindowManager();
            int apiLevel = Build.VERSION.SDK_INT;
            // mGlobal is read from the activity's WindowManager, which therefore has to be a
            // WindowManagerImpl for the field get to work.
            final Class<?> windowManagerGlobalClass = Class.forName("android.view.WindowManagerImpl");
            final Field globalField = windowManagerGlobalClass.getDeclaredField("mGlobal");
            globalField.setAccessible(true);
            // Up to API 23 the root views are read straight from mViews. Later levels read mRoots
            // inside HiddenApiAccess.runUnrestricted so that access to the non-SDK fields is
            // allowed.
            if (apiLevel <= 23) {
                final Class<?> mGlobalClass = Class.forName("android.view.WindowManagerGlobal");
                final Field viewsField = mGlobalClass.getDeclaredField("mViews");
                viewsField.setAccessible(true);
                final List<View> mViews = (List<View>) viewsField.get(globalField.get(windowManager));
                // The scan runs from the end of the list, so the last-added root that belongs to
                // the activity is chosen and only that one is highlighted.
                for (int i = mViews.size() - 1; i >= 0; i--) {
                    View decorView = findRootViewForActivity(activity, mViews.get(i));
                    if (decorView != null) {
                        highlight(decorView);
                        break;
                    }
                }
            } else {
                HiddenApiAccess.runUnrestricted(new HiddenApiAccess.Action() {
                    @Override
                    public final Object call() {
                        try {
                            Class<?> mGlobalClass = Class.forName("android.view.WindowManagerGlobal");
                            Field mRootsField = mGlobalClass.getDeclaredField("mRoots");
                            mRootsField.setAccessible(true);
                            List<?> mRoots = (List) mRootsField.get(globalField.get(windowManager));

                            // The same last-first scan as the mViews branch, but over ViewRootImpl
                            // objects, whose mView holds the root view.
                            for (int i = mRoots.size() - 1; i >= 0; i--) {
                                Class<?> viewRootImpl1Class = Class.forName("android.view.ViewRootImpl");
                                Object mRootObject = mRoots.get(i);
                                Field mViewField = viewRootImpl1Class.getDeclaredField("mView");
                                mViewField.setAccessible(true);
                                View viewRootRight = (View) mViewField.get(mRootObject);
                                WindowManager.LayoutParams attributes = null;
                                try {
                                    // Window attributes are optional here; if reading them fails,
                                    // the title check is skipped and only the context check below
                                    // decides.
                                    Field mWindowAttributes = viewRootImpl1Class.getDeclaredField("mWindowAttributes");
                                    mWindowAttributes.setAccessible(true);
                                    attributes = (WindowManager.LayoutParams) mWindowAttributes.get(mRootObject);
                                } catch (Exception ignored) {
                                }


                                // A window whose title contains the activity's class name is
                                // accepted at once, without checking its views' context.
                                if (attributes != null && attributes.getTitle().toString().contains(activity.getClass().getName())) {
                                    highlight(viewRootRight);
                                    break;
                                }


                                // findRootViewForActivity returns its argument on a match, so
                                // highlighting viewRootRight highlights the same view.
                                View decorView = findRootViewForActivity(activity, viewRootRight);
                                if (decorView != null) {
                                    highlight(viewRootRight);
                                    break;
                                }


                            }
                        } catch (Exception e) {
                            // A reflection error inside the action stops the search with nothing
                            // highlighted.
                            return null;
                        }

                        return null;
                    }
                });
            }

        } catch (Exception ignored) {

        }
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // highlight appends to these lists, so clearing them here keeps a later attach from mixing
        // in nodes from an earlier window. The selection is reset with them.
        visibleNodes.clear();
        allNodes.clear();
        lastHitNode = null;
        selectedNode = null;
    }

    /**
     * 深度优先遍历DecorView的结构，找出该Activity下的所有可见View，并按照view的面积由大到小进行排列
     */
    public final void highlight(View rootView) {
        // Results are gathered into fresh lists and sorted before they are appended to the fields.
        ArrayList<ViewPosition> visibleViewsList = new ArrayList<>();
        ArrayList<ViewPosition> allViewList = new ArrayList<>();
        //遍历过程中保存View位置属性到ViewPosition
        collectViews(rootView, visibleViewsList, allViewList);

        // Both lists are ordered largest area first. findNodeAt scans from the end, so small inner
        // views are hit before the containers around them.
        Collections.sort(visibleViewsList, new VisibleViewsAreaComparator());
        Collections.sort(allViewList, new AllViewsAreaComparator());
        // The nodes are appended, not replaced, so nodes from an earlier call during the same
        // attach remain.
        visibleNodes.addAll(visibleViewsList);
        allNodes.addAll(allViewList);
        // Empty hook that runs after the lists are filled, for subclasses to react.
        onNodesUpdated();
    }


    /**
     * 返回与Activity关联的View
     */
    public static View findRootViewForActivity(Activity activity, View rootView) {
        // The check uses the context of the first child, not of rootView itself. That context is
        // unwrapped through getBaseContext until it is the activity (match) or is no longer a
        // ContextWrapper (no match). A root that is not a ViewGroup or has no children yields
        // null.
        for (Context context = rootView instanceof ViewGroup
                && ((ViewGroup) rootView).getChildCount() > 0 ? ((ViewGroup) rootView).getChildAt(0).getContext() : null;
                context != null; context = ((ContextWrapper) context).getBaseContext()) {
            if (context == activity) {
                return rootView;
            }

            // This runs before the loop's cast, so a non-wrapper context ends the search instead
            // of throwing ClassCastException.
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
        }
        return null;
    }


    /**
     * 按Z顺序获取指定坐标点的节点
     */
    public final ViewPosition findNodeAt(float x, float y) {
        ViewPosition location = null;
        // Visible nodes are sorted largest first, so walking backward tests the smallest areas
        // first.
        for (int i = visibleNodes.size() - 1; i >= 0; i--) {
            ViewPosition nodeInList = visibleNodes.get(i);
            // The point is truncated to int. A node whose parent chain starts off screen is
            // skipped, even if its own rect contains the point.
            if (nodeInList.screenRect.contains((int) x, (int) y)
                    && !ViewHighlightOverlay.isOutsideScreen(nodeInList.getParentPosition())
            ) {
                // A new hit selects the hit node. Each repeat tap on the same node moves one level
                // up: button, then its parent, then its grandparent.
                if (nodeInList != lastHitNode) {
                    lastHitNode = nodeInList;
                    selectedNode = lastHitNode;
                } else if (selectedNode != null) {
                    selectedNode = selectedNode.getParentPosition();
                }
                // After the climb passes the root, selectedNode stays null, and each further tap
                // on the same node returns that node until a different node is hit.
                location = selectedNode != null ? selectedNode : nodeInList;
                break;
            }
        }
        if (location == null) {
            // No node contains the point: a toast shows the coordinates through the R.string.alw
            // format, and null is returned.
            String errorMessage = getResources().getString(sg.cymeza.voicechat.debug.R.string.alw, x, y);
            Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
        }
        return location;
    }

    /**
     * 标签文字
     */
    public final void drawLabel(Canvas canvas, String text, float posX, float posY) {
        //文本框左边框和右边框位置
        float left = posX - textPadding;
        float right;
        //文本框上边框和下边框位置
        float top;
        // The box is padded by textPadding on the left, right and bottom. Its top sits exactly
        // text height above posY, the text baseline.
        float bottom = posY + textPadding;
        final Rect r = new Rect();
        Paint textPaint = highlightPaint;
        textPaint.getTextBounds(text, 0, text.length(), r);
        top = posY - r.height();
        right = posX + textPaint.measureText(text) + textPadding;
        //左边框位置特殊处理
        if (left < 0) {
            // The box is shifted rather than clipped, so its width is kept: left -3 and right 40
            // become 0 and 43.
            right -= left;
            left = 0;
        }
        //上边框位置特殊处理
        if (top < 0) {
            // Same shift on the vertical axis, keeping the box height.
            bottom -= top;
            top = 0;
        }
        //下边框位置特殊处理
        if (bottom > screenHeight) {
            // The bottom clamp runs after the top clamp, so a box taller than the screen ends up
            // aligned to the bottom edge and its top can go negative.
            top += (screenHeight - bottom);
            bottom = screenHeight;
        }
        //右边框位置特殊处理
        if (right > screenWidth) {
            // Likewise, the right clamp wins over the left one for a box wider than the screen.
            left += (screenWidth - right);
            right = screenWidth;
        }
        canvas.drawRect(left, top, right, bottom, backgroundPaint);
        // The text is placed from the shifted box, so it moves together with the background.
        canvas.drawText(text, left + textPadding, bottom - textPadding, textPaint);
    }


    /**
     * 标注View
     */
    public final void drawMeasurement(Canvas canvas, int strX, int strY, int endX, int endY, int offset) {
        // A zero-length measurement draws nothing.
        if (strX == endX && strY == endY) {
            return;
        }

        // The endpoints are ordered so that start is at most end on each axis, which keeps the
        // lengths below non-negative.
        if (strX > endX) {
            int temp = strX;
            strX = endX;
            endX = temp;
        }
        if (strY > endY) {
            int temp = strY;
            strY = endY;
            endY = temp;
        }
        String text;

        float posX = strX;
        float posY = strY;
        // Vertical line: offset trims both ends of the drawn line, but the label shows the full
        // endY - strY length.
        if (strX == endX) {

            drawLineWithCaps(canvas, strX, strY + offset, endX, endY - offset);


            int vLen = endY - strY;
            text = DensityUtils.formatLength(vLen, true);
            // The label goes at the midpoint, labelOffset to the right of the line, and is lowered
            // by half the text height to center it. With strY 100 and endY 300, posY is 200 plus
            // half the text height.
            posY += vLen / 2;
            posX += labelOffset;

            final Rect r = new Rect();
            highlightPaint.getTextBounds(text, 0, text.length(), r);
            posY += r.height() / 2F;
        } else if (strY == endY) {
            // Horizontal line: the label sits labelOffset above the line, and its left edge moves
            // back by half the text width. With strX 0, endX 200 and a 40px-wide text, posX is 100
            // - 20 = 80.
            drawLineWithCaps(canvas, strX + offset, strY, endX - offset, endY);
            int hLen = endX - strX;
            text = DensityUtils.formatLength(hLen, true);
            posY -= labelOffset;
            posX += hLen / 2;
            posX -= highlightPaint.measureText(text) / 2F;
        } else {
            // Diagonal segments are neither drawn nor labelled.
            return;
        }
        drawLabel(canvas, text, posX, posY);
    }

    /**
     * 绘制标注图标
     */
    public final void drawLineWithCaps(Canvas canvas, int strX, int strY, int endX, int endY) {
        // The caps are drawn perpendicular to the line at both ends, each 2 * lineOffset long. A
        // line that is neither vertical nor horizontal gets no caps.
        canvas.drawLine(strX, strY, endX, endY, highlightPaint);

        if (strX == endX) {
            canvas.drawLine(strX - lineOffset, strY, strX + lineOffset, strY, highlightPaint);

            canvas.drawLine(endX - lineOffset, endY, endX + lineOffset, endY, highlightPaint);
        } else if (strY == endY) {
            canvas.drawLine(strX, strY - lineOffset, strX, strY + lineOffset, highlightPaint);
            canvas.drawLine(endX, endY - lineOffset, endX, endY + lineOffset, highlightPaint);
        }
    }

    /**
     * Left empty, so changes to RTL properties do not reach the base View handling.
     */
    @Override
    public final void onRtlPropertiesChanged(int layoutDirection) {

    }

    /**
     * 重设View布局方向
     */
    @Override
    public final void setLayoutDirection(int layoutDirection) {
        // The requested direction is ignored and LTR is set, so the overlay is laid out
        // left-to-right whatever value is passed.
        super.setLayoutDirection(LAYOUT_DIRECTION_LTR);
    }

}
