/*
 * Drag-to-reorder grid of album photos: the first item is large and the rest are small tiles
 * arranged around it. reloadItems builds one AlbumItemView and one AlbumSlot per AlbumItem.
 * onLayout places each child by its child position, and a reorder then moves views only through
 * translation and scale stored in their slots. dispatchTouchEvent runs the drag: on down it
 * snapshots the touched tile, after a short delay dragStarter floats that snapshot in a system
 * window, moves shift the other slots with animations and swap entries in photos, and up or cancel
 * drops the tile back. onTouch on each child turns short, still touches into onItemDropped
 * callbacks.
 */
package sg.dalvadex.live.personal.second.profileedit.album;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import sg.ixvalin.live.image.YYImageView;
import sg.cymeza.voicechat.AlbumItem;
import sg.cymeza.voicechat.AlbumTransitionListener;
import sg.cymeza.voicechat.AppUtils4;
import sg.cymeza.voicechat.IntParser;
import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.ScreenUtils;
import sg.dalvadex.live.personal.second.profileedit.ProfileEditActivity;

public class AlbumView extends ViewGroup implements View.OnTouchListener {

    public static final int DEFAULT_VALUE = 0;
    /**
     * Replaced in the constructor by 8dp in pixels; it is used both as the gap between tiles and
     * as the upward offset of the floating drag image.
     */
    public  int              spacing       = -1;
    public  WindowManager.LayoutParams dragParams;     // 设定拖拽ImageView的一些参数，比如Gravity等
    public  List<AlbumItem> photos;       // 相册照片
    public  ImageView        dragImage;    // 被拖拽的图片
    public  WindowManager    windowManager;
    public  int              downX;        // 按下时，手指的X坐标
    public  int              downY;        // 按下时，手指的Y坐标
    public  long             downTime;
    public  int              touchX;       // 移动时，手指的X坐标
    public  int              touchY;       // 移动时，手指的Y坐标
    public  int              dragFromIndex;// 被拖动的Slot对应的index
    /**
     * Counts every non-empty item in photos, wherever it sits, and is rebuilt only by reloadItems;
     * slot indexes greater than it are treated as outside the filled area.
     */
    public  int              filledCount;  // 已经填充了的格子的数目
    public  int              dragX;        // 拖动更新UI时，相对AlbumView的X坐标
    public  int              dragY;        // 拖动更新UI时，相对AlbumView的Y坐标
    public  boolean          dragging      = false;    // 是否正在拖动
    public  AlbumItemView dragItemView  = null; // 拖动Item的View，在拖动某一个item的时候，隐藏刚刚拖动的View
    private static final int UNSET         = -1;
    /**
     * Bound to the looper of the thread that builds the view, so dragStarter runs on that thread;
     * ACTION_DOWN and ACTION_UP/CANCEL both remove any pending post of it.
     */
    public final Handler handler = new Handler();

    /**
     * Kept in child order, which never changes after reloadItems; each slot's index field is its
     * logical place in the grid and is rewritten as tiles are reordered.
     */
    public final ArrayList<AlbumSlot> slots = new ArrayList<>();
    /**
     * When false, moves still drag the floating image but never shift slots or swap photos.
     */
    public  boolean       reorderEnabled = true;
    /**
     * Set by reloadItems (and lazily by onMeasure); a large tile is twice a small tile plus one
     * spacing, so it spans two rows of small tiles.
     */
    public  int           largeSize      = UNSET;
    public  int           smallSize      = UNSET;
    /**
     * Reused by findSlotAt so that hit tests during a drag do not allocate a new Rect for every
     * move event.
     */
    public  Rect hitRect;

    // 开启拖动操作
    public final Runnable dragStarter = new Runnable() {
        // Creates the WindowManager and its layout params on the first drag only, then reuses
        // them. NOT_FOCUSABLE and NOT_TOUCHABLE keep the floating image from taking focus or
        // touches, so the finger's events keep reaching this view.
        public void run() {
            if (windowManager == null) {
                windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                dragParams = new WindowManager.LayoutParams();
                dragParams.format = PixelFormat.TRANSLUCENT;            // 图片之外的其他地方透明
                dragParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
                dragParams.gravity = Gravity.TOP | Gravity.LEFT;         // 以左上角为基准定位
                // The floating image is a square 80% of a small tile, for example 0.8 × 228 = 182
                // pixels.
                dragParams.height = dragParams.width = (int) (0.8 * smallSize);
            }
            // From here on, ACTION_MOVE may reorder and ACTION_UP will remove the window view;
            // onTouch also refuses clicks while this is true.
            dragging = true;
            int[] locations = new int[2];
            AlbumView.this.getLocationOnScreen(locations);
            // 设置图片跟随手指移动时的位置
            dragParams.x = locations[0] + dragX - dragParams.width / 2;
            // Centres the image on the finger in screen coordinates, lifted by one spacing so it
            // sits slightly above the touch point.
            dragParams.y = locations[1] + dragY - dragParams.height / 2 - spacing;
            // 设置拖动时的图片
            dragImage = new ImageView(AlbumView.this.getContext());
            dragImage.setImageBitmap(dragBitmap);
            // 添加拖动View到系统Window
            windowManager.addView(dragImage, dragParams);
            // The real tile is hidden while its copy floats, and findSlotAt ignores views that are
            // not visible, so the hidden tile never counts as a drop target.
            dragItemView.setVisibility(View.GONE);
        }
    };
    /**
     * Filled once by onWindowFocusChanged.
     */
    public int  statusBarHeight     = UNSET;
    /**
     * Holds the most recently started slide animation; each qualifying move replaces it with a new
     * set.
     */
    public AnimatorSet reorderAnimator = null;
    /**
     * Snapshot of the touched tile taken on ACTION_DOWN and shown by dragStarter in the floating
     * ImageView.
     */
    public Bitmap      dragBitmap;
    public OnItemDragListener listener;
    /**
     * The drop index of the latest reorder, reset to -1 when a drag ends.
     */
    public int targetIndex  = UNSET;

    public AlbumView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // For example at density 3 this gives 24 pixels.
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
    }

    // 根据xy坐标，获取对应的AlbumSlot
    public final AlbumSlot findSlotAt(final int x, final int y) {
        // Created on first use and kept in the field.
        Rect frame = hitRect;
        if (frame == null) {
            frame = new Rect();
            hitRect = frame;
        }
        for (AlbumSlot slot : slots) {
            View view = slot.view;
            // getHitRect gives the child's rectangle in this view's coordinates, so a tile is
            // found where it is drawn after its translation, and slots are tried in child order
            // with the first match returned.
            if (view.getVisibility() == View.VISIBLE) {
                view.getHitRect(frame);  // 当前Child在该ViewGroup中的位置
                if (frame.contains(x, y)) {     // 当前位置是否包含该坐标
                    return slot;
                }
            }
        }
        return null;  // 没有相应的Slot
    }

    // 拖动，提示交换
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Only down, move, up and cancel are handled here; every path except an early exit inside
        // the reorder loops ends in super.dispatchTouchEvent, so the children still see every
        // event.
        switch (ev.getAction()) {
            default:
                break;
            case MotionEvent.ACTION_DOWN:
                // A new gesture clears any drag flag and pending start left over from the previous
                // one.
                dragging = false;
                handler.removeCallbacks(dragStarter);
                dragX = (int) ev.getX();//存储触屏的点相对于该控件的位置
                dragY = (int) ev.getY();
                AlbumSlot slot = findSlotAt(dragX, dragY);
                if (slot == null) {
                    break;
                }
                int hitIndex = dragFromIndex = slot.index;
                // Only a slot holding a photo can be dragged; touches on empty slots fall through
                // to the children unchanged.
                if (hitIndex == -1 || hitIndex > filledCount
                    || photos.get(hitIndex).empty) {
                    break;
                }
                Context context = getContext();
                if (context instanceof ProfileEditActivity) {
                    // Keeps the enclosing ScrollView from taking over the gesture as a scroll once
                    // a photo is pressed; ACTION_UP/CANCEL releases it.
                    ScrollView scroll = (ScrollView) ((ProfileEditActivity) context).findViewById(R.id.scroll_container);
                    scroll.requestDisallowInterceptTouchEvent(true);
                }
                dragItemView = slot.view;
                // The drawing cache is enabled just long enough to copy it into a separate Bitmap,
                // then destroyed, so dragBitmap does not depend on the cache.
                dragItemView.setDrawingCacheEnabled(true);
                dragBitmap = Bitmap.createBitmap(dragItemView.getDrawingCache());
                dragItemView.destroyDrawingCache();
                // The 100 ms delay lets a quick tap end before dragging starts, because ACTION_UP
                // removes the pending start.
                handler.postDelayed(dragStarter, 100); // 延迟0.1秒执行
                break;
            case MotionEvent.ACTION_MOVE:
                touchX = (int) ev.getX();
                touchY = (int) ev.getY();
                // Moves of 5 pixels or less from the last handled point (dragX, dragY) are
                // ignored, which keeps one spot from retriggering reorders.
                if (dragImage != null && dragging
                    && (Math.abs(dragX - touchX) > 5 || Math.abs(dragY - touchY) > 5)) {
                    dragX = touchX;
                    dragY = touchY;
                    if (windowManager != null) {
                        // INVISIBLE keeps the hidden tile's layout space while the drag image
                        // moves.
                        dragItemView.setVisibility(View.INVISIBLE);
                        int[] windowLocations = new int[2];
                        getLocationOnScreen(windowLocations);
                        dragParams.x = windowLocations[0] + dragX - dragParams.width / 2;
                        dragParams.y = windowLocations[1] + dragY - dragParams.height / 2 - spacing;
                        // 更新位置，使图片跟随手指移动
                        windowManager.updateViewLayout(dragImage, dragParams);
                    }
                    // 开始交换
                    int x = touchX;
                    int y = touchY;
                    // 计算图片即将放开的地点
                    int position;
                    if (dragImage != null) {
                        // The tile under the finger is the drop candidate; the dragged tile itself
                        // is skipped because it is hidden.
                        AlbumSlot dropSlot = findSlotAt(x, y);
                        if (dropSlot == null) {
                            break;
                        }
                        position = dropSlot.index;  // 图片即将放开地点的index
                        // Drops onto slots past the filled area, onto the tile's own slot or onto
                        // a slot with no index do nothing.
                        if (position > filledCount
                            || position == dragFromIndex || position == UNSET) {
                            break;    // 该块Slot不做操作
                        }
                        // Only filled target slots trigger a shift; an empty one inside the filled
                        // range is passed over.
                        if (!photos.get(position).empty && reorderEnabled) {
                            int direction = dragFromIndex;
                            // Dragging right shifts every tile between the two indexes one place
                            // left; dragging left shifts them one place right. The dragged slot
                            // steps through each index in between.
                            boolean isSwapRight = position > direction;
                            LinkedList<Animator> animators = new LinkedList<>();
                            // Looked up by logical index, which already reflects earlier reorders
                            // in this gesture.
                            AlbumSlot draggedSlot = findSlotByIndex(direction);
                            if (draggedSlot == null) {
                                break;
                            }
                            AlbumItemView draggedView = draggedSlot.view;
                            AlbumSlot targetSlot;
                            if (isSwapRight) {
                                // 向右移动，其他的Slot向左移动，动画开始
                                for (int i = direction + 1; i <= position; i++) {
                                    // 找到第i个Slot对应的View的Item
                                    targetSlot = findSlotByIndex(i);
                                    if (targetSlot == null) {
                                        return super.dispatchTouchEvent(ev);
                                    }
                                    // The current translation is saved so the animation can start
                                    // where the tile is now.
                                    targetSlot.prevLeft = targetSlot.left;
                                    targetSlot.prevTop = targetSlot.top;
                                    float f2;
                                    // Moving a small tile from index 1 into index 0 scales it to
                                    // the large size. For example, large 480 and small 228 give r
                                    // = 480 / 228 ≈ 2.1 for the target, and the dragged slot is
                                    // scaled by 1 / r.
                                    if (i == 1) {
                                        int prevSize = targetSlot.size;
                                        int prevDragSize = draggedSlot.size;
                                        float r = (float) prevDragSize / prevSize;
                                        targetSlot.scale *= r;
                                        float diff = (float) 1.0 - targetSlot.scale;
                                        // Scales are multiplied, so a tile that has been enlarged
                                        // and then shrunk back lands near but not exactly on 1;
                                        // values within 0.001 are snapped to 1.
                                        if (Math.abs(diff) < 0.001) {
                                            targetSlot.scale = 1f;
                                        }
                                        // Pivots are at the bottom centre, so with large = 2 ×
                                        // small + spacing the tile needs x −(large/2 + small/2 +
                                        // spacing) and y +(small + spacing) to fill the large slot
                                        // at the origin after scaling.
                                        targetSlot.left += -(draggedSlot.size / 2 + targetSlot.size / 2 + spacing);
                                        targetSlot.top += targetSlot.size + spacing;
                                        f2 = 1 / r;
                                        draggedSlot.scale = f2 * draggedSlot.scale;
                                        diff = (float) 1.0 - draggedSlot.scale;
                                        if (Math.abs(diff) < 0.001) {
                                            draggedSlot.scale = 1f;
                                        }
                                        draggedSlot.left += targetSlot.size / 2 + spacing + draggedSlot.size / 2;
                                        draggedSlot.top += -(targetSlot.size + spacing);
                                        swapItems(i, 0, photos);
                                    } else if (i == 2) {
                                        // Indexes 1 and 2 share the top row, so the tile moves one
                                        // tile width plus one spacing to the left.
                                        targetSlot.left += -(spacing + targetSlot.size);
                                        draggedSlot.left += spacing + targetSlot.size;
                                        swapItems(i, i - 1, photos);
                                    } else if (i == 3) {
                                        targetSlot.left += spacing + targetSlot.size;
                                        targetSlot.top += -(spacing + targetSlot.size);
                                        draggedSlot.left += -(spacing + targetSlot.size);
                                        draggedSlot.top += spacing + targetSlot.size;
                                        swapItems(i, i - 1, photos);
                                    } else if (i == 4) {
                                        targetSlot.left += -(spacing + targetSlot.size);
                                        draggedSlot.left += spacing + targetSlot.size;
                                        swapItems(i, i - 1, photos);
                                    } else if (i == 5) {
                                        // Index 5 starts the bottom row at x 0 and index 4 ends
                                        // the second row at large + small + 2 spacing = 3 small +
                                        // 3 spacing, so the tile moves right by that amount and up
                                        // one row.
                                        targetSlot.left += spacing * 3 + targetSlot.size * 3;
                                        targetSlot.top += -(spacing + targetSlot.size);
                                        draggedSlot.left += -(spacing * 3 + targetSlot.size * 3);
                                        draggedSlot.top += spacing + targetSlot.size;
                                        swapItems(i, i - 1, photos);
                                    } else if (i == 6 || i == 7 || i == 8) {
                                        targetSlot.left += -(spacing + targetSlot.size);
                                        draggedSlot.left += spacing + targetSlot.size;
                                        swapItems(i, i - 1, photos);
                                    }
                                    // The dragged slot now owns index i and the shifted slot owns
                                    // i − 1; the dragged slot's new translation is not animated
                                    // because its view is hidden.
                                    draggedSlot.index = i;
                                    dragItemView = draggedView;
                                    targetSlot.index = i - 1;

                                    AlbumItemView targetView = targetSlot.view;
                                    // The pivot at the bottom centre matches the one the
                                    // translation arithmetic above assumes.
                                    targetView.setPivotX(targetView.getWidth() / 2f);
                                    targetView.setPivotY(targetView.getHeight());
                                    // Sizes follow the new logical index, so the next step and the
                                    // next gesture compute ratios and offsets from the right tile
                                    // size.
                                    draggedSlot.size = (draggedSlot.index == 0 ? largeSize : smallSize);// 设置Size
                                    targetSlot.size = (targetSlot.index == 0 ? largeSize : smallSize);// 设置Size
                                    // Each shifted tile slides from its saved position to its new
                                    // one while growing from 80% of its scale back to full scale.
                                    animators.add(createSlideAnimator(targetView, targetSlot.prevLeft, targetSlot.left,
                                            targetSlot.prevTop, targetSlot.top, (float) (1.0 * targetSlot.scale * 0.8), targetSlot.scale));
                                }
                            } else {
                                // 向左移动，其他的向右移动
                                for (int i = direction - 1; i >= position; i--) {
                                    // The loop walks from the slot next to the dragged one down to
                                    // the drop index.
                                    targetSlot = findSlotByIndex(i);
                                    if (targetSlot == null) {
                                        return super.dispatchTouchEvent(ev);
                                    }
                                    targetSlot.prevLeft = targetSlot.left;
                                    targetSlot.prevTop = targetSlot.top;
                                    float f2;
                                    // The reverse of moving into index 0: the large tile shrinks
                                    // to small size by r = small / large, and the dragged slot is
                                    // scaled up by 1 / r.
                                    if (i == 0) {
                                        int prevSize = targetSlot.size;
                                        int prevDragSize = draggedSlot.size;
                                        float r = (float) (prevDragSize) / prevSize;
                                        targetSlot.scale *= r;
                                        float diff = (float) 1.0 - targetSlot.scale;
                                        if (Math.abs(diff) < 0.001) {
                                            targetSlot.scale = 1f;
                                        }
                                        // The offsets mirror the index-1 case: x +(large/2 +
                                        // small/2 + spacing) and y −(small + spacing) put the
                                        // shrunk tile into the index-1 cell.
                                        targetSlot.left += (targetSlot.size / 2 + draggedSlot.size / 2 + spacing);
                                        targetSlot.top += -(draggedSlot.size + spacing);
                                        f2 = 1 / r;
                                        draggedSlot.scale = f2 * draggedSlot.scale;
                                        diff = (float) 1.0 - draggedSlot.scale;
                                        if (Math.abs(diff) < 0.001) {
                                            draggedSlot.scale = 1f;
                                        }
                                        draggedSlot.left += -(targetSlot.size / 2 + draggedSlot.size / 2 + spacing);
                                        draggedSlot.top += (draggedSlot.size + spacing);
                                    } else if (i == 1) {
                                        targetSlot.left += spacing + targetSlot.size;
                                        draggedSlot.left += -(spacing + targetSlot.size);
                                    } else if (i == 2) {
                                        targetSlot.left += -(spacing + targetSlot.size);
                                        targetSlot.top += spacing + targetSlot.size;
                                        draggedSlot.left += spacing + targetSlot.size;
                                        draggedSlot.top += -(spacing + targetSlot.size);
                                    } else if (i == 3) {
                                        targetSlot.left += spacing + targetSlot.size;
                                        draggedSlot.left += -(spacing + targetSlot.size);
                                    } else if (i == 4) {
                                        // Moving from the end of the second row to the start of
                                        // the bottom row: left by three tiles and three spacings,
                                        // and down one row.
                                        targetSlot.left += -(spacing * 3 + targetSlot.size * 3);
                                        targetSlot.top += spacing + targetSlot.size;
                                        draggedSlot.left += spacing * 3 + targetSlot.size * 3;
                                        draggedSlot.top += -(spacing + targetSlot.size);
                                    } else if (i == 5) {
                                        targetSlot.left += spacing + targetSlot.size;
                                        draggedSlot.left += -(spacing + targetSlot.size);
                                    } else if (i == 6) {
                                        targetSlot.left += spacing + targetSlot.size;
                                        draggedSlot.left += -(spacing + targetSlot.size);
                                    } else if (i == 7) {
                                        targetSlot.left += spacing + targetSlot.size;
                                        draggedSlot.left += -(spacing + targetSlot.size);
                                    }
                                    draggedSlot.index = i;
                                    // The shifted slot takes the index just above the dragged
                                    // slot's new one.
                                    targetSlot.index = draggedSlot.index + 1;
                                    dragItemView = draggedView;

                                    AlbumItemView targetView = targetSlot.view;
                                    targetView.setPivotX(targetView.getWidth() / 2f);
                                    targetView.setPivotY(targetView.getHeight());
                                    draggedSlot.size = (draggedSlot.index == 0 ? largeSize : smallSize);
                                    targetSlot.size = (targetSlot.index == 0 ? largeSize : smallSize);
                                    animators.add(createSlideAnimator(targetView, targetSlot.prevLeft, targetSlot.left,
                                            targetSlot.prevTop, targetSlot.top, (float) (1.0 * targetSlot.scale * 0.8), targetSlot.scale));
                                }
                                // 数据交换
                                for (int i = direction; i > position; i--) {
                                    // For a leftward drag the photos are rotated after the loop.
                                    // For example, from 4 to 1 the swaps (4,3), (3,2) and (2,1)
                                    // carry the dragged item down to index 1 and move each item in
                                    // between up by one.
                                    swapItems(i, i - 1,
                                              photos);
                                }
                            }
                            // Stays at the last reorder target until ACTION_UP/CANCEL resets it.
                            targetIndex = position;
                            // UI更新
                            reorderAnimator = new AnimatorSet();
                            reorderAnimator.playTogether(animators);
                            // All shifted tiles animate together for 300 ms with an overshoot.
                            reorderAnimator.setDuration(300);
                            reorderAnimator.setInterpolator(new OvershootInterpolator(1.6f));
                            reorderAnimator.addListener(new AlbumTransitionListener(this));
                            reorderAnimator.start();
                            // The AnimatorSet has already taken its members, so clearing the list
                            // does not affect the running animation.
                            animators.clear();
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lets the ScrollView intercept again, whether the gesture ended in a drag or not.
                Context activityContext = getContext();
                if (activityContext instanceof ProfileEditActivity) {
                    ScrollView scroll = (ScrollView) ((ProfileEditActivity) activityContext).findViewById(R.id.scroll_container);
                    scroll.requestDisallowInterceptTouchEvent(false);
                }
                // 停止视图移动和拖动
                handler.removeCallbacks(dragStarter);
                // Without a started drag, a release before the 100 ms delay only cancels the
                // pending start.
                if (dragging) {
                    // Removes the floating copy that dragStarter added to the window.
                    windowManager.removeView(dragImage); // 移除图片
                    if (dragItemView != null) {
                        AlbumSlot slot1;
                        for (AlbumSlot s : slots) {
                            slot1 = s;
                            if (slot1.view == dragItemView) {
                                // The hidden tile is shown again at its slot's final translation
                                // and scale, with a 150 ms pop from 80% size.
                                dragItemView.setTranslationX(slot1.left);
                                dragItemView.setTranslationY(slot1.top);
                                dragItemView.setVisibility(View.VISIBLE);
                                dragItemView.setScaleY(slot1.scale);
                                dragItemView.setScaleX(slot1.scale);
                                AnimatorSet animatorSet = new AnimatorSet();
                                animatorSet.setDuration(150);
                                animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
                                dragItemView.setPivotX(dragItemView.getWidth() / 2);
                                dragItemView.setPivotY(dragItemView.getHeight());
                                // Only scale is animated here; the translation has already been
                                // set directly.
                                animatorSet.playTogether(ObjectAnimator.ofPropertyValuesHolder(dragItemView,
                                                         PropertyValuesHolder.ofFloat("scaleX", (float) (0.8 * slot1.scale), slot1.scale),
                                                         PropertyValuesHolder.ofFloat("scaleY", (float) (0.8 * slot1.scale), slot1.scale)));
                                animatorSet.start();
                                break;
                            }
                        }
                    }
                    // The drag flag is cleared only after the children see this event.
                    targetIndex = -1;
                    // Children see the release while dragging is still set, so a drag is not
                    // also taken as a tap.
                    boolean handled = super.dispatchTouchEvent(ev);
                    dragging = false;
                    return handled;
                }
                break;
        }
        // Every other event goes to the children, where onTouch handles taps.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * List.set returns the element it replaces, so one call swaps two entries: for [A, B], set(1,
     * A) returns B, which set(0, B) stores, giving [B, A]. Equal indexes leave the list unchanged.
     */
    public static void swapItems(int fromIndex, int toIndex, List<AlbumItem> items) {
        items.set(toIndex, items.set(fromIndex, items.get(toIndex)));
    }

    /**
     * Builds an unstarted set that animates translation and uniform scale from the start to the
     * end values; the caller sets the duration, interpolator and start.
     */
    public static AnimatorSet createSlideAnimator(AlbumItemView view, float prevLeft, float x, float prevTop, float y,
                float scaleXY1, float scaleXY2) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("translationX", prevLeft, x),
                PropertyValuesHolder.ofFloat("translationY", prevTop, y),
                PropertyValuesHolder.ofFloat("scaleX", scaleXY1, scaleXY2),
                PropertyValuesHolder.ofFloat("scaleY", scaleXY1, scaleXY2)));
        return set;
    }

    /**
     * Positions use child order only. Index 0 is large at the origin, 1 and 2 are on its right in
     * the top row, 3 and 4 are in the second row, and 5 to 8 form the bottom row from x 0;
     * children past index 8 are not laid out.
     */
    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        int top = 0;
        int left = 0;
        for (int position = 0; position < count; position++) {
            View child = getChildAt(position);
            final int spacing = this.spacing;
            if (position == 0) {
                child.layout(left, top, left + largeSize, top + largeSize);
                left += (largeSize + spacing);
            } else if (position == 1) {
                child.layout(left, top, left + smallSize, top + smallSize);
                left += (smallSize + spacing);
            } else if (position == 2) {
                child.layout(left, top, left + smallSize, top + smallSize);
                // Resets x to just right of the large tile for the second row, which sits beside
                // it.
                left = largeSize + spacing;
                top += (smallSize + spacing);
            } else if (position == 3) {
                child.layout(left, top, left + smallSize, top + smallSize);
                left += (smallSize + spacing);
            } else if (position == 4) {
                child.layout(left, top, left + smallSize, top + smallSize);
                // The bottom row starts under the large tile, one small row below the second row.
                top += (smallSize + spacing);
                left = 0;
            } else if (position == 5) {
                child.layout(left, top, left + smallSize, top + smallSize);
                left += (smallSize + spacing);
            } else if (position == 6) {
                child.layout(left, top, left + smallSize, top + smallSize);
                left += (smallSize + spacing);
            } else if (position == 7) {
                child.layout(left, top, left + smallSize, top + smallSize);
                left += (smallSize + spacing);
            } else if (position == 8) {
                child.layout(left, top, left + smallSize, top + smallSize);
            }
        }
    }

    // Measures the width and height needed for the grid layout.
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // largeSize depends only on screen width and spacing, so it is computed once; smallSize is
        // assigned only by reloadItems.
        if (largeSize == UNSET) {
            largeSize = computeLargeSize();
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }
        final DisplayMetrics metrics = AppUtils4.getDisplayMetrics2();
        // The width is the full screen width whatever the parent asks for, and the height is the
        // large tile plus one spacing and one small row.
        setMeasuredDimension(metrics.widthPixels, largeSize + smallSize + spacing);
    }

    /**
     * Half of the screen width minus 32dp and one spacing. For example, (1080 − 96 − 24) / 2 = 480
     * at density 3.
     */
    public final int computeLargeSize() {
        final DisplayMetrics metrics = AppUtils4.getDisplayMetrics2();
        return (metrics.widthPixels - ScreenUtils.dpToPx(32.0F) - spacing) / 2;
    }

    /**
     * Rebuilds every child and slot from photos; previous translations and scales are discarded,
     * so a reorder's visual offsets are gone after this call.
     */
    public final void reloadItems() {
        slots.clear();
        removeAllViews();
        filledCount = 0;
        largeSize = computeLargeSize();
        // Two small tiles plus one spacing fit in one large tile, for example (480 − 24) / 2 =
        // 228.
        smallSize = (computeLargeSize() - spacing) / 2;
        if (photos != null) {
            int count = photos.size();
            for (int i = 0; i < count; i++) {
                AlbumItem item = photos.get(i);
                AlbumItemView view = (AlbumItemView) View.inflate(getContext(), R.layout.b1, null);
                YYImageView albumPhotoView = (YYImageView) view.findViewById(R.id.album_photo_img);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(0, 0);
                int size = i == 0 ? largeSize : smallSize;
                if (i == 0) {
                    albumPhotoView.setPlaceholderResource(R.drawable.cb);
                } else {
                    albumPhotoView.setPlaceholderResource(R.drawable.ca);
                }
                lp.width = size;
                lp.height = size;
                // Empty items still get a view and a slot but load nothing and do not count toward
                // filledCount.
                if (!item.empty) {
                    filledCount++;
                    if (i == 0) {
                        // A non-empty url is always preferred; otherwise the large first tile
                        // loads coverUrl and the others load thumbUrl.
                        if (TextUtils.isEmpty(item.url)) {
                            view.albumPhotoView.loadUrl(item.coverUrl);
                        } else {
                            view.albumPhotoView.loadUrl(item.url);
                        }
                    } else {
                        if (TextUtils.isEmpty(item.url)) {
                            view.albumPhotoView.loadUrl(item.thumbUrl);
                        } else {
                            view.albumPhotoView.loadUrl(item.url);
                        }
                    }
                    if (item.uploadFailed) {
                        view.uploadFailedView.setVisibility(View.VISIBLE);
                    } else {
                        view.uploadFailedView.setVisibility(View.GONE);
                    }
                }
                final int width = lp.width;
                AlbumSlot slot = new AlbumSlot();
                // New slots start with zero translation and scale 1, matching where onLayout
                // places the child.
                slot.scale = 1.0f;
                slot.view = view;
                slot.index = i;
                slot.size = width;
                slots.add(slot);
                addView(view, lp);
            }
            for (int i = 0; i < slots.size(); i++) {
                // Listeners are attached after all children are added; onTouch finds a view's slot
                // by identity.
                slots.get(i).view.setOnTouchListener(this);
            }
        }
    }

    /**
     * Coordinates here are relative to the touched child. Returning true makes the child take the
     * whole gesture, so it receives the up event.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            default:
                break;
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                event.getRawX();
                event.getRawY();
                downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                AlbumSlot clickedSlot = null;
                for (AlbumSlot slot : slots) {
                    if (slot.view == v) {
                        clickedSlot = slot;
                        break;
                    }
                }
                if (clickedSlot == null) {
                    break;
                }
                int clickPosition = clickedSlot.index;
                // Inside the filled range a release counts only as a tap: at most 20 pixels of
                // movement on each axis, within 120 ms of the down and with no drag running.
                if (clickPosition <= filledCount) {
                    int upX = (int) event.getX();
                    int upY = (int) event.getY();
                    long l2 = System.currentTimeMillis();
                    boolean clickable = Math.abs(upX - downX) <= 20 && Math.abs(upY - downY) <= 20 && (l2 - downTime <= 120) && !dragging;
                    if (clickable && listener != null) {
                        this.getChildAt(clickPosition);
                        listener.onItemDropped(clickPosition);
                    }
                } else if (listener != null) {
                    this.getChildAt(clickPosition);
                    listener.onItemDropped(clickPosition);
                }
                break;
        }
        return true;
    }

    /**
     * Computes the status bar height once the window has focus; a result of 0 leaves the condition
     * true, so it is tried again on the next focus gain.
     */
    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if ((statusBarHeight <= 0) && hasFocus) {
            int sbh = 0;
            Context context = this.getContext();
            Rect rect = new Rect();
            this.getGlobalVisibleRect(rect);
            // The first guess is the top of this view's visible rectangle in global coordinates.
            sbh = rect.top;
            if (sbh == 0) {
                Rect localRect2 = new Rect();
                // Next is the top of the window's visible display frame.
                getWindowVisibleDisplayFrame(localRect2);
                sbh = localRect2.top;
                if (sbh == 0) {
                    // The last resort reads the platform's internal status bar dimension by
                    // reflection; any failure is swallowed and leaves 0.
                    try {
                        // 获得状态栏高度
                        Class<?> localClass = Class.forName("com.android.internal.R$dimen");
                        Object localObject = localClass.newInstance();
                        Object value = localClass.getField("status_bar_height").get(localObject);
                        if (value != null) {
                            int resId = IntParser.parseInt(Integer.MIN_VALUE, value.toString());
                            sbh = context.getResources().getDimensionPixelSize(resId);
                        }
                    } catch (Exception localException) {
                    }
                }
            }
            statusBarHeight = sbh;
        }
    }

    /**
     * Searches by logical index, not child position, because these diverge once tiles are
     * reordered; returns null if no slot has that index.
     */
    public final AlbumSlot findSlotByIndex(int index) {
        for (AlbumSlot slot : slots) {
            if (slot.index == index) {
                return slot;
            }
        }
        return null;
    }

    /**
     * Receives the logical index of a tile released by a tap, or by any release on a slot past the
     * filled area.
     */
    public interface OnItemDragListener {

        void onItemDropped(int position);
    }

    /**
     * Per-tile reorder state. The view keeps its original layout position, and left and top are
     * the translations that draw it at its current logical index. Size is the large or small size
     * of that index, and scale is the factor that fits the view to it.
     */
    public static final class AlbumSlot {
        public AlbumItemView view;
        public int index;
        public int size;
        public int left;
        public int top;
        /**
         * Translation before the current reorder step, used as the start value of the slide
         * animation.
         */
        public int prevLeft;
        public int prevTop;
        public float scale;
    }
}
