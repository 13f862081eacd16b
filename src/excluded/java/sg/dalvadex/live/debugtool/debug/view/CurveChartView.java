/*
 * Draws a float series as a line chart with a filled area under it, horizontal grid lines and
 * optional value labels on the y axis. The constructor builds a ChartConfig, either from defaults
 * or from styled attributes, and sizes the label array to yCount. Callers fill the public values
 * list. Each onDraw pass then recomputes min and max, rebuilds both paths from scratch, and maps
 * each value into the padded plot area through getLeftX, getBottomY, getStepX and getScaleY. The x
 * spacing comes from xCount, not from the list size, so xCount sets how many points span the
 * width.
 */
package sg.dalvadex.live.debugtool.debug.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import sg.cymeza.voicechat.AttrIds3;
import sg.cymeza.voicechat.ChartConfig;

public class CurveChartView extends View {
    public final ChartConfig config;
    public final ArrayList<Float> values;
    public final Paint paint;
    public final Path curvePath, fillPath;
    public final String[] labels;
    public float maxValue = Integer.MIN_VALUE, minValue = Integer.MAX_VALUE;

    public CurveChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
        curvePath = new Path();
        fillPath = new Path();

        ChartConfig mergedConfig;

        if (attrs == null) {
            mergedConfig = new ChartConfig(); // 使用默认值
        } else {
            // Attributes are read by position in AttrIds3.curveChartView, so each numeric index
            // below must match that array's order.
            TypedArray a = context.obtainStyledAttributes(attrs, AttrIds3.curveChartView);

            mergedConfig = new ChartConfig();
            mergedConfig.leftPadding = a.getInteger(8, 0);
            mergedConfig.bottomPadding = a.getInteger(15, 0);
            // 比例属性读取后未使用
            a.getFloat(6, 1.2f);
            a.getFloat(7, 0.8f);
            mergedConfig.yCount = a.getInteger(14, 5);
            mergedConfig.xCount = a.getInteger(0, 30);
            mergedConfig.labelFormat = a.getString(11);
            mergedConfig.lineColor = a.getColor(9, Color.GRAY);
            mergedConfig.lineWidth = a.getFloat(10, 2f);
            mergedConfig.curveLineColor = a.getColor(4, Color.GRAY);
            mergedConfig.curveLineWidth = a.getFloat(5, 2f);
            mergedConfig.curveFillColor = a.getColor(1, ChartConfig.DEFAULT_CHART_FILL);
            mergedConfig.labelTextColor = a.getColor(12, Color.GRAY);
            mergedConfig.labelTextSize = a.getFloat(13, 12f);
            mergedConfig.hLineColor = a.getColor(2, ChartConfig.DEFAULT_CHART_HLINE);
            mergedConfig.hLineWidth = a.getFloat(3, 1f);
            a.recycle();
        }

        this.config = mergedConfig;
        // The array is sized once here, and onDraw writes labels[i] for every i below
        // config.yCount.
        labels = new String[config.yCount];

        values = new ArrayList<>();

        values.clear();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        final String[] labels = this.labels;
        final Path curvePath = this.curvePath;
        final Path fillPath = this.fillPath;
        final ChartConfig config = this.config;
        final Paint paint = this.paint;
        super.onDraw(canvas);

        // Reset clears styles left over from the previous pass before the axes are stroked.
        paint.reset();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(config.lineColor);
        paint.setStrokeWidth(config.lineWidth);
        canvas.drawLine(getLeftX(), getPaddingTop(), getLeftX(), getBottomY(), this.paint);  // 左边竖线 y 轴
        canvas.drawLine(getLeftX(), getBottomY(), getWidth() - getPaddingRight(), getBottomY(), this.paint); // 底边横线 x 轴

        ArrayList<Float> values = this.values;
        int n = values.size();
        // With no values only the axes are drawn, and minValue and maxValue keep whatever they
        // held before.
        if (n == 0) return;

        // The sentinels are restored on each pass so extremes from older data do not linger; for
        // values [2, 5, 3] this yields a min of 2 and a max of 5.
        maxValue = Integer.MIN_VALUE;
        minValue = Integer.MAX_VALUE;
        for (int i = 0; i < n; i++) {
            float v = values.get(i);
            if (v > maxValue) maxValue = v;
            if (v < minValue) minValue = v;
        }
        // A flat series would make the scale divide by zero.
        if (maxValue == minValue) maxValue = minValue + 1;

        //绘制曲线
        curvePath.reset();
        fillPath.reset();

        // A value maps to bottomY minus its offset from min times the scale. With a 400 px plot
        // height and min 2, max 5, the value 2 lands at y 400 and the value 5 lands at y 0.
        curvePath.moveTo(getLeftX(), getBottomY() - (values.get(0) - minValue) * getScaleY());
        // The fill path starts on the baseline so that its outline runs from the axis up to the
        // first point.
        fillPath.moveTo(getLeftX(), getBottomY());
        fillPath.lineTo(getLeftX(), getBottomY() - (values.get(0) - minValue) * getScaleY());
        for (int i = 1; i < n; i++) {
            float v = values.get(i);
            // 路径为 上一点 -> 新加的点
            float x = getLeftX() + i * getStepX();
            float y = getBottomY() - (v - minValue) * getScaleY();
            curvePath.lineTo(x, y);
            fillPath.lineTo(x, y);
        }
        // Dropping to the baseline under the last point lets close() return along the axis, which
        // seals the area below the curve.
        fillPath.lineTo(getLeftX() + (n - 1) * getStepX(), getBottomY());
        // 连接到终点形成一个闭合的满填充路径
        fillPath.close();
        // 绘制曲线
        paint.reset();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(config.curveLineColor);
        paint.setStrokeWidth(config.curveLineWidth);
        canvas.drawPath(curvePath, paint);

        // 绘制满填充;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(config.curveFillColor);
        canvas.drawPath(fillPath, paint);


        //生成坐标轴刻度文字
        paint.reset();
        paint.setStyle(Paint.Style.STROKE);
        // Labels are generated and drawn only when labelFormat is non-empty.
        boolean hasLabels = !TextUtils.isEmpty(config.labelFormat);
        if (hasLabels) {
            for (int i = 0; i < config.yCount; i++) {
                // Labels step evenly from min to max; for min 2, max 5 and yCount 4 the values are
                // 2, 3, 4 and 5.
                float yVal = minValue + (maxValue - minValue) * i / (config.yCount - 1);
                labels[i] = String.format(config.labelFormat, yVal);
            }
        }


        // 绘制 Y 轴刻度
        int yInterval = (getHeight() - getPaddingBottom() - getPaddingTop() - config.bottomPadding) / (config.yCount - 1);
        for (int i = 0; i < config.yCount; i++) {
            int y = getBottomY() - i * yInterval;
            paint.setColor(config.hLineColor);
            paint.setStrokeWidth(config.hLineWidth);
            canvas.drawLine(getLeftX(), y, getWidth() - getPaddingRight(), y, this.paint);

            if (hasLabels) {
                paint.setColor(config.labelTextColor);
                paint.setStrokeWidth(0);
                paint.setTextSize(config.labelTextSize);
                // Text is drawn from the view's own left padding, inside the leftPadding gutter,
                // with its baseline on the grid line.
                canvas.drawText(labels[i], getPaddingLeft(), y, paint);
            }
        }
    }

    /**
     * Bottom edge of the plot area, which is also the y of the x axis.
     */
    public final int getBottomY() {
        return getHeight() - getPaddingBottom() - config.bottomPadding;
    }

    /**
     * Pixels per value unit. The int height is divided by a float range, and onDraw guarantees
     * that the range is non-zero.
     */
    public final float getScaleY() {
        return (getHeight() - getPaddingBottom() - getPaddingTop() - config.bottomPadding) / (maxValue - minValue);
    }

    public final int getLeftX() {
        return getPaddingLeft() + config.leftPadding;
    }

    /**
     * The numerator and the divisor are both ints, so the quotient truncates before it widens to
     * float; a 300 px width with xCount 30 gives a step of 10.
     */
    public final float getStepX() {
        return (getWidth() - getPaddingLeft() - getPaddingRight() - config.leftPadding) / (config.xCount - 1);
    }
}
