/*
 * Runnable with two modes chosen by the constructor: mode 0 forwards a capture result to a camera
 * callback, and mode 1 runs a gift fly animation. Both modes share first, second and offset, which
 * run casts back according to mode. The animation finds the screen point of the receiver's seat
 * and takes a recycled or new image view. It places that view below the gift area and moves it to
 * the point, with a duration equal to the pixel distance.
 */
package sg.cymeza.voicechat;

import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import sg.ixvalin.live.image.YYNormalImageView;
import sg.dalvadex.live.micconnect.multi.view.MultiFrameLayout;
import sg.dalvadex.live.micconnect.multi.view.VoiceMultiItemView;

public final class FlyAnimationTask implements Runnable {
    public final Object first;
    public final Object second;
    public final int offset;
    public final int mode;

    // 构造函数 1：处理飞行动画
    public FlyAnimationTask(FloatGiftView gift, FloatGiftMessage record, int offset) {
        this.mode = 1;
        this.first = gift;
        this.second = record;
        this.offset = offset;
    }

    /**
     * In mode 0, offset holds the timestamp, which run passes as the first argument of
     * onCaptureCompleted.
     */
    public FlyAnimationTask(CameraCaptureCallback captureCallback, int timestamp, CaptureResultInfo result) {
        this.mode = 0;
        this.first = captureCallback;
        this.offset = timestamp;
        this.second = result;
    }

    @Override
    public final void run() {
        // Any mode other than 0 is treated as the fly animation.
        if (this.mode != 0) {
            executeFlyAnimation((FloatGiftView) this.first, (FloatGiftMessage) this.second, this.offset);
        } else {
            ((CameraCaptureCallback) this.first).onCaptureCompleted(this.offset, (CaptureResultInfo) this.second);
        }
    }

    /**
     * Flies the record's icon from below the gift area to the receiver's seat (record.toUid). Every path,
     * including the early return, ends by scaling the gift image back to 1.0 over 120 ms.
     */
    private static void executeFlyAnimation(FloatGiftView gift, FloatGiftMessage record, int timestamp) {
        int nameWidth = FloatGiftView.WIDTH_SMALL;
        int itemId = record.toUid;

        MultiFrameLayout multiFrameLayout = gift.getMultiFrameLayout();
        int targetSize = FloatGiftView.HEIGHT_SMALL;
        ComponentHost componentHost = gift.getActivityServiceWrapper();
        Point targetPoint = null;

        if (multiFrameLayout != null) {
            VoiceRoomController item = multiFrameLayout.findItemById(itemId);

            if (item != null) {
                Rect rect = item.getSeatRect();
                if (rect != null) {
                    int x, y;
                    if (item instanceof VoiceMultiItemView) {
                        View idleAvatar = ((VoiceMultiItemView) item).idleAvatarArea;
                        if (idleAvatar != null) {
                            // Centres a targetSize box horizontally in the seat rect; for example,
                            // left 100, width 200 and size 60 give x = 170.
                            x = rect.left + (rect.width() - targetSize) / 2;
                            int itemTop = rect.top;
                            int relativeY = (int) idleAvatar.getY();
                            int paddingTop = idleAvatar.getWidth();
                            int statusBarH = ScreenUtils.getWindowStatusBarHeight(componentHost.getWindow());
                            // The vertical position adds the idle avatar's Y inside the item, then
                            // subtracts half of the difference between targetSize and the avatar's
                            // width, and then the status bar height.
                            y = itemTop + relativeY - (targetSize - paddingTop) / 2 - statusBarH;
                        } else {
                            // Fallback
                            x = 0; y = 0;
                        }
                    } else {
                        // Other item types centre the box in the seat rect on both axes. Each
                        // (size difference) / 2 uses integer division before the float cast.
                        x = (int) ((float) rect.left + (rect.width() - targetSize) / 2);
                        y = (int) ((float) rect.top + (rect.height() - targetSize) / 2) - ScreenUtils.getWindowStatusBarHeight(componentHost.getWindow());
                    }
                    AppLog.log("MultiFlyMicWrapper", "getFlyEndViewPoint, rect = " + rect + ",  x = " + x + ", y = " + y);
                    targetPoint = new Point(x, y);
                }
            }
        }

        // Nothing flies without an icon URL or a resolved seat point.
        if (!TextUtils.isEmpty(record.flyIconUrl) && targetPoint != null) {
            YYNormalImageView flyView;
            boolean hasPooledView = !gift.getRecycledViews().isEmpty();

            // 尝试从池中或创建新 View
            if (hasPooledView && gift.getRootView().indexOfChild(gift.getRecycledViews().get(0)) == -1) {
                try {
                    flyView = gift.getRecycledViews().remove(0);
                } catch (Exception e) {
                    gift.getGiftImage().animate().scaleX(1.0f).scaleY(1.0f).setDuration(120L).start();
                    return;
                }
            } else {
                flyView = new YYNormalImageView(componentHost.getContext());
                flyView.setLayoutParams(new ViewGroup.LayoutParams(targetSize, targetSize));
            }

            gift.getRootView().addView(flyView);
            flyView.setZ(1.0f);
            float startX = gift.getRootViewItem().getX() + (FloatGiftView.WIDTH_SMALL - targetSize) / 2.0f;
            flyView.setX(startX);
            // The start Y is 60% of the display height, truncated to int, plus HEIGHT_LARGE.
            float startY = (float) ((int) (AppUtils4.getDisplayMetrics2().heightPixels * 0.6d)) + FloatGiftView.HEIGHT_LARGE;
            flyView.setY(startY);
            // The view stays invisible while its image and rotation are set, and is shown only
            // afterwards.
            flyView.setVisibility(View.INVISIBLE);
            flyView.setImageUrl(record.flyIconUrl);
            // The int passed in as timestamp becomes the rotation in degrees.
            flyView.setRotation((float) timestamp);
            flyView.setVisibility(View.VISIBLE);

            float targetX = targetPoint.x;
            float targetY = targetPoint.y;

            double dx = targetX - flyView.getX();
            double dy = targetY - flyView.getY();
            // The duration in milliseconds equals the straight-line distance in pixels; for
            // example, dx 300 and dy 400 give 500 ms.
            long duration = (long) Math.sqrt(dx * dx + dy * dy);

            // VoiceItemIconUpdater runs once the move has finished.
            flyView.animate().x(targetX).y(targetY).setDuration(duration)
                    .withEndAction(new VoiceItemIconUpdater(flyView, gift, record))
                    .start();
        }

        gift.getGiftImage().animate().scaleX(1.0f).scaleY(1.0f).setDuration(120L).start();
    }
}
