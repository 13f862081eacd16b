/*
 * Lets the user drag and pinch-zoom a bitmap behind a fixed crop box, then cut out the part under
 * the box. initCropBounds builds the box, shading, border path, starting matrix and pan limits
 * lazily, on the first draw or settle. onTouchEvent writes straight into imageMatrix: one finger
 * translates, two fingers scale about their midpoint mapped into bitmap space. On finger lift or
 * cancel, settleImagePosition animates the translation back inside the limits, and touches are
 * ignored while it runs. clipImage maps the box back through the inverted matrix to bitmap pixels.
 */
package com.yy.iheima.util.clipimage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import sg.cymeza.voicechat.AttrIds3;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.ScreenUtils;
import sg.cymeza.voicechat.YYLog;

public class ClipImageView extends AppCompatImageView {
    /**
     * The view's visible area, filled by getDrawingRect in initCropBounds and used to size the
     * shade rectangles.
     */
    public final Rect drawingRect = new Rect();
    public final Paint borderPaint = new Paint();
    public final Path clipPath = new Path();
    /**
     * The crop box in view coordinates. The shade rectangles, border path, starting matrix and pan
     * limits are all derived from it in initCropBounds.
     */
    public final Rect cropRect = new Rect();
    public final RectF cropRectF = new RectF();
    public final Paint shadePaint = new Paint();
    public final Paint gridPaint = new Paint();

    // 位图
    public Bitmap bitmap;
    public Bitmap sourceBitmap;

    //原始的directory地址
    public String filePath;

    // 画幅预设
    public int presetLeft = -1;
    public int presetTop = -1;
    public int presetRight = -1;
    public int presetBottom = -1;
    public int cropOffsetX = 0;
    public int cropOffsetY = 0;

    public boolean dirty = false;

    // 边框颜色
    public int borderColor;

    // 边框尺寸
    public float borderWidth;

    // 边框与裁切区域的阴影
    public Rect shadeTop = new Rect();
    public Rect shadeBottom = new Rect();
    public Rect shadeLeft = new Rect();
    public Rect shadeRight = new Rect();

    // 操作模式
    public int touchMode = 0; // 1=drag, 2=scaling
    public float cropWidth;
    public float cropHeight;
    public float imageWidth;
    public float imageHeight;
    public float scaledWidth;
    public float scaledHeight;
    /**
     * Starting translation computed in initCropBounds. It stays -1 until then.
     */
    public float imageOffsetX = -1;
    public float imageOffsetY = -1;

    // 放大系数的范围
    public float minScale;
    public boolean animating = false;

    // 拖动时记录上一次事件的坐标与PointerID
    public int activePointerId;
    public float lastTouchX;
    public float lastTouchY;

    // 最后两次双指缩放的记录
    public float startX1 = -1;
    public float startY1;
    public float startX2 = -1;
    public float startY2;
    public float pivotX;
    public float pivotY;

    // matrix (修改、运算的输入输出)
    public Matrix imageMatrix;

    //图片限制区域
    public int boundLeft;
    public float boundRight;
    public int boundTop;
    public float boundBottom;

    // 裁切框的网格
    public boolean showGrid = false;

    // Photo-wall mode: the default box takes the photo-wall width:height ratio instead of a square.
    public boolean photoWallMode = false;
    public int photoWallWidth;
    public int photoWallHeight;

    public ClipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both values come from AttrIds3.buttonAttrs. A border colour of -1 is opaque white as an
        // ARGB int, and the width defaults to 3 px. Without attrs, both stay 0.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, AttrIds3.buttonAttrs);
            borderColor = ta.getColor(0, -1);
            borderWidth = ta.getDimension(1, 3.0f);
            ta.recycle();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // super.onDraw is not called, so the ImageView's own drawable is never painted. Everything
        // shown comes from the bitmap field drawn through imageMatrix.
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                try {
                    if (imageMatrix == null) {
                        // Built on the first draw because getDrawingRect needs the laid-out view
                        // size.
                        initCropBounds();
                    }

                    //绘制图片
                    canvas.drawBitmap(bitmap, imageMatrix, null);

                    //绘制shade部分，所谓的shade，就是不在裁剪范围内的部分
                    canvas.drawRect(shadeTop, shadePaint);
                    canvas.drawRect(shadeBottom, shadePaint);
                    canvas.drawRect(shadeLeft, shadePaint);
                    canvas.drawRect(shadeRight, shadePaint);

                    //绘制裁剪的白色轮廓框
                    canvas.drawPath(clipPath, borderPaint);

                    //绘制网格线
                    if (showGrid) {
                        // Lines sit at thirds of the box. A box from top 421 with height 1078 gets
                        // horizontal lines at about 780.3 and 1139.7.
                        canvas.drawLine(cropRect.left, cropRect.top + (cropRect.height() / 3.0f), cropRect.right, cropRect.top + (cropRect.height() / 3.0f), gridPaint);
                        canvas.drawLine(cropRect.left, cropRect.top + ((cropRect.height() * 2) / 3.0f), cropRect.right, cropRect.top + ((cropRect.height() * 2) / 3.0f), gridPaint);

                        canvas.drawLine(cropRect.left + (cropRect.width() / 3.0f), cropRect.top, cropRect.left + (cropRect.width() / 3.0f), cropRect.bottom, gridPaint);
                        canvas.drawLine(cropRect.left + ((cropRect.width() * 2) / 3.0f), cropRect.top, cropRect.left + ((cropRect.width() * 2) / 3.0f), cropRect.bottom, gridPaint);
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }


    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!animating) {
            // One finger: ACTION_DOWN records the point and pointer, ACTION_MOVE adds the finger's
            // delta to the translation, and ACTION_UP settles. Limits apply only when settling,
            // not while dragging.
            if (event.getPointerCount() == 1) {
                //单指事件
                startX1 = -1;
                startX2 = -1;

                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP -> settleImagePosition();
                    case MotionEvent.ACTION_DOWN ->  {
                        lastTouchX = event.getX();
                        lastTouchY = event.getY();

                        activePointerId = event.getPointerId(0);
                    }
                    case MotionEvent.ACTION_MOVE ->  {
                        final float x = event.getX();
                        final float y = event.getY();
                        float dx = x - lastTouchX;
                        float dy = y - lastTouchY;

                        // The delta is added straight to MTRANS_X/Y, so a 10 px move shifts the
                        // image 10 px at any zoom.
                        if (event.getPointerId(0) == activePointerId && touchMode != 2) {
                            if (imageMatrix != null) {
                                float[] values = new float[9];
                                imageMatrix.getValues(values);
                                values[Matrix.MTRANS_X] += dx;
                                values[Matrix.MTRANS_Y] += dy;

                                imageMatrix.setValues(values);
                            }
                        }
                        // Save the ID of this pointer
                        if (activePointerId != event.getPointerId(0)) {
                            activePointerId = event.getPointerId(0);
                        }
                        // Remember this touch position for the next move event
                        lastTouchX = x;
                        lastTouchY = y;

                        invalidate();

                    }
                }
                touchMode = 1;
                return true;
            }

            //多指事件
            switch (event.getAction()) {
                case MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_POINTER_UP -> {
                    startX1 = -1;
                    startX2 = -1;
                    settleImagePosition();
                }
                case MotionEvent.ACTION_MOVE ->  {
                    float curX1 = event.getX(0);
                    float curY1 = event.getY(0);
                    float curX2 = event.getX(1);
                    float curY2 = event.getY(1);

                    // The first two-finger move after a reset only sets the baseline. newScale is
                    // then 1, and the image does not change on that event.
                    if (startX1 < 0 || startX2 < 0) {
                        startX1 = curX1;
                        startY1 = curY1;
                        startX2 = curX2;
                        startY2 = curY2;
                    }

                    //映射双指
                    pivotX = 0;
                    pivotY = 0;
                    // Ratio of the current finger distance to the previous one: 300 px then 330 px
                    // gives 1.1. The baseline moves to the current points at the end, so each step
                    // compounds on the last.
                    float newScale = (float) (Math.hypot(curX2 - curX1, curY2 - curY1) /
                                Math.hypot(startX2 - startX1, startY2 - startY1));
                    float[] src = new float[] {
                            startX1,
                            startY1,
                            startX2,
                            startY2,
                    };
                    if (imageMatrix != null) {
                        final Matrix transformMatrix = new Matrix();
                        // The previous midpoint is mapped into bitmap coordinates. If the matrix
                        // cannot be inverted, the pivot stays at 0,0.
                        if (imageMatrix.invert(transformMatrix)) {
                            transformMatrix.mapPoints(src);
                            pivotX = (src[0] + src[2]) / 2;
                            pivotY = (src[1] + src[3]) / 2;
                        }
                        float[] values = new float[9];
                        imageMatrix.getValues(values);
                        // prevent zooming out into nothing
                        if (values[0] * newScale <= minScale) {
                            // A refused step returns before the baseline advances, so the next
                            // move still compares against the same start points.
                            touchMode = 2;
                            return true;
                        }

                        values[0] *= newScale;
                        values[4] *= newScale;
                        // Shifts the offset against the zoom, using the scale already multiplied
                        // in. Starting from scale 1, offset 0, pivot 100 and newScale 1.1, the
                        // offset becomes -11, so bitmap point 100 moves from screen 100 to 99.
                        values[Matrix.MTRANS_X] += ((1 - newScale) * pivotX) * values[Matrix.MSCALE_X];
                        values[Matrix.MTRANS_Y] += ((1 - newScale) * pivotY) * values[Matrix.MSCALE_Y];

                        // Both limits use MSCALE_X. initCropBounds sets the two scale entries
                        // equal, and every step multiplies both by the same factor.
                        boundBottom = cropRect.bottom - (imageHeight * values[Matrix.MSCALE_X]);
                        boundRight = cropRect.right - (imageWidth * values[Matrix.MSCALE_X]);
                        imageMatrix.setValues(values);
                    }
                    startX1 = curX1;
                    startY1 = curY1;
                    startX2 = curX2;
                    startY2 = curY2;
                    invalidate();
                }
            }
            // Any multi-finger event switches to scaling mode.
            touchMode = 2;
            return true;
        }
        // While the settle animation runs, events are consumed and nothing else happens.
        return true;
    }
    @Override
    public final void setImageBitmap(Bitmap bm) {
        // Only this field gets the rotated copy; the superclass receives bm as given, and onDraw
        // draws the field. Any exception while reading EXIF is logged and leaves the bitmap
        // unrotated. initCropBounds runs only while imageMatrix is null, so a bitmap set after the
        // first draw keeps the old matrix and limits.
        bitmap = bm;
        if (TextUtils.isEmpty(filePath)) {
            YYLog.error("ClipImageView", "you should inject path before bitmap to handle orientation");
        }
        try {
            int orientation = new ExifInterface(filePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                Matrix matrix = new Matrix();
                // createBitmap with a 90 or 270 degree matrix swaps the dimensions, so 4000x3000
                // becomes 3000x4000. A 180 degree turn keeps them.
                matrix.setRotate(90.0f, bm.getWidth() / 2, bm.getHeight() / 2);
                bitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                Matrix matrix2 = new Matrix();
                matrix2.setRotate(180.0f, bm.getWidth() / 2, bm.getHeight() / 2);
                bitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix2, true);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                Matrix matrix3 = new Matrix();
                matrix3.setRotate(270.0f, bm.getWidth() / 2, bm.getHeight() / 2);
                bitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix3, true);
            }
        } catch (Exception e) {
            LogFacade.warn("ClipImageView", "error while get image rotation:" + e);
        }
        super.setImageBitmap(bm);
    }

    /**
     * The source file path, read for the EXIF orientation; set it before the bitmap.
     */
    public final void setFilePath(String path) {
        filePath = path;
    }

    /**
     * Presets the crop box in view coordinates; it takes effect when the bounds are next built.
     */
    public final void setBounds(int left, int top, int right, int bottom) {
        presetLeft = left;
        presetTop = top;
        presetRight = right;
        presetBottom = bottom;
    }

    public final void setShowGrid(boolean show) {
        showGrid = show;
        // Redraws at once so the grid appears or disappears without waiting for a touch.
        invalidate();
    }

    public final boolean isPhotoWallMode() {
        return photoWallMode;
    }

    public final void setPhotoWallMode(boolean enabled) {
        // Read only in initCropBounds, so it must be set before the first draw to shape the box.
        photoWallMode = enabled;
    }

    /**
     * The photo-wall output size; only its width:height ratio shapes the default crop box.
     */
    public final void setPhotoWallSize(int width, int height) {
        photoWallWidth = width;
        photoWallHeight = height;
    }

    /**
     * Cuts the part of the bitmap under the crop box, mapped back through the current image matrix
     * and kept inside the bitmap. Returns null when there is no bitmap or layout yet, when the box
     * covers none of the bitmap, or when the copy fails.
     */
    public final Bitmap clipImage() {
        if (bitmap == null || bitmap.isRecycled() || imageMatrix == null) {
            return null;
        }
        Matrix inverse = new Matrix();
        if (!imageMatrix.invert(inverse)) {
            return null;
        }
        // Maps the box back to bitmap pixels. Box (1, 421, 1079, 1499) at scale 0.5 with offset
        // (1, 421) maps to (0, 0, 2156, 2156). On a 2000x3000 bitmap the right edge is clamped to
        // 2000.
        RectF area = new RectF(cropRect);
        inverse.mapRect(area);
        int left = Math.max(0, Math.round(area.left));
        int top = Math.max(0, Math.round(area.top));
        int right = Math.min(bitmap.getWidth(), Math.round(area.right));
        int bottom = Math.min(bitmap.getHeight(), Math.round(area.bottom));
        if (right <= left || bottom <= top) {
            return null;
        }
        try {
            return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
        } catch (Throwable e) {
            LogFacade.warn("ClipImageView", "clipImage failed:" + e);
            return null;
        }
    }

    public final void initCropBounds() {
        // The paints are set here, so a border colour or width changed after the first build is
        // not applied.
        gridPaint.setStrokeWidth(ScreenUtils.dpToPx(0.5f));
        gridPaint.setColor(Color.parseColor("#88FDFEFD"));

        //裁剪框borderpaint设置
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);

        getDrawingRect(drawingRect);
        // A preset overrides the default box only when all four edges are non-negative.
        if (presetLeft >= 0 && presetTop >= 0 && presetRight >= 0 && presetBottom >= 0) {
            cropRect.set(presetLeft, presetTop, presetRight, presetBottom);
        } else {
            // Default box: a square as wide as the view, centered vertically and inset by half the
            // border. For 1080x1920 with border 3, topOffset is 420 and the inset is 1, giving (1,
            // 421, 1079, 1499).
            // In photo-wall mode the box keeps the full width and takes the photo-wall ratio as its
            // height, e.g. 960x640 on a 1080 wide view gives a 720 high box.
            int nominalWidth = drawingRect.width();
            int nominalHeight = drawingRect.height();
            // The long product avoids int overflow. With the mode on but either size 0, the box
            // stays square.
            int boxHeight = photoWallMode && photoWallWidth > 0 && photoWallHeight > 0
                    ? (int) ((long) nominalWidth * photoWallHeight / photoWallWidth) : nominalWidth;
            int topOffset = (nominalHeight - boxHeight) / 2;
            int borderOffsetWidth = (int) (borderWidth / 2.0f);
            cropRect.set(borderOffsetWidth, borderOffsetWidth + topOffset, nominalWidth - borderOffsetWidth, (boxHeight + topOffset) - borderOffsetWidth);
        }

        cropRectF.set(cropRect);
        clipPath.addRect(cropRectF, Path.Direction.CW);

        shadePaint.setARGB(125, 50, 50, 50);
        // The four shades tile the view around the box. Top and bottom span the full width; left
        // and right span only the box height.
        shadeTop = new Rect(drawingRect.left, drawingRect.top, drawingRect.right, cropRect.top);
        shadeBottom = new Rect(drawingRect.left, cropRect.bottom, drawingRect.right, drawingRect.bottom);
        shadeLeft = new Rect(drawingRect.left, cropRect.top, cropRect.left, cropRect.bottom);
        shadeRight = new Rect(cropRect.right, cropRect.top, drawingRect.right, cropRect.bottom);

        imageMatrix = new Matrix();
        cropWidth = cropRect.width();
        cropHeight = cropRect.height();
        imageWidth = bitmap.getWidth();
        imageHeight = bitmap.getHeight();
        // The larger ratio makes the image cover the box both ways. Box 1078x1078 with a 2000x3000
        // bitmap gives ratios 0.539 and 0.359, so the scale is 0.539 and the scaled size about
        // 1078x1617.
        float newScale = Math.max(cropWidth / imageWidth, cropHeight / imageHeight);
        scaledWidth = imageWidth * newScale;
        scaledHeight = imageHeight * newScale;
        //矩阵
        if (scaledHeight > cropHeight) {
            imageOffsetX = cropRect.left;
            imageOffsetY = cropRect.top - ((scaledHeight - cropHeight) / 2.0f);
        } else {
            imageOffsetX = cropRect.left - ((scaledWidth - cropWidth) / 2.0f);
            imageOffsetY = (float) cropRect.top;
        }
        imageMatrix.setValues(new float[]{newScale, 0.0f, imageOffsetX, 0.0f, newScale, imageOffsetY, 0.0f, 0.0f, 1.0f});

        float widthRatio = cropHeight / imageHeight;
        float heightRatio = cropWidth / imageWidth;
        // widthRatio holds cropHeight/imageHeight and heightRatio holds cropWidth/imageWidth. If
        // the bitmap is smaller than the box either way, minScale equals the starting scale and
        // any zoom-out is refused. Otherwise the smaller ratio applies, 0.359 in the example.
        if (widthRatio > 1.0f || heightRatio > 1.0) {
            minScale = newScale;
        } else {
            minScale = Math.min(heightRatio, widthRatio);
        }
        boundLeft = cropRect.left;
        // In the example, boundRight is 1079 - 1078 = 1 and boundBottom is 1499 - 1617 = -118.
        boundRight = cropRect.right - scaledWidth;
        boundBottom = cropRect.bottom - scaledHeight;
        boundTop = cropRect.top;
    }



    public final void settleImagePosition() {
        float[] currentValues = new float[9];
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                if (imageMatrix == null) {
                    initCropBounds();
                }
                imageMatrix.getValues(currentValues);
                float currentOffsetX = currentValues[Matrix.MTRANS_X];
                float currentOffsetY = currentValues[Matrix.MTRANS_Y];
                boolean offsetChanged = false;
                float newOffsetX = currentOffsetX;
                float newOffsetY = currentOffsetY;
                // Each axis is tested against its near limit first. For the example, y at 500
                // snaps to 421, y at -200 snaps to -118, and y at 200 stays.
                if (currentOffsetX >= ((float) boundLeft)) {
                    newOffsetX = boundLeft;
                    offsetChanged = true;
                } else if (currentOffsetX <= boundRight) {
                    newOffsetX = boundRight;
                    offsetChanged = true;
                }
                if (currentOffsetY >= ((float) boundTop)) {
                    newOffsetY = boundTop;
                    offsetChanged = true;
                } else if (currentOffsetY <= boundBottom) {
                    newOffsetY = boundBottom;
                    offsetChanged = true;
                }
                if (offsetChanged) {
                    // Both axes animate together for 200 ms at a linear rate. animating blocks
                    // touch input from start to end.
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.setDuration(200);
                    animatorSet.setInterpolator(new LinearInterpolator());
                    animatorSet.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            animating = true;
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            animating = false;
                        }
                    });

                    // Both listeners write into the same currentValues array, so each frame's
                    // setValues carries the latest x and y together. The scale entries stay as
                    // they were read before the animation started.
                    ValueAnimator animatorX = ValueAnimator.ofFloat(currentOffsetX, newOffsetX);
                    animatorX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float value = (float) animation.getAnimatedValue();
                            currentValues[Matrix.MTRANS_X] = value;
                            imageMatrix.setValues(currentValues);
                            ClipImageView.this.invalidate();
                        }
                    });
                    ValueAnimator animatorY = ValueAnimator.ofFloat(currentOffsetY, newOffsetY);
                    animatorY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float value = (float) animation.getAnimatedValue();
                            currentValues[Matrix.MTRANS_Y] = value;
                            imageMatrix.setValues(currentValues);
                            ClipImageView.this.invalidate();
                        }
                    });
                    animatorSet.play(animatorX).with(animatorY);
                    animatorSet.start();
                }
            }
        }
    }
}
