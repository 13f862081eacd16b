/*
 * Contract between a flexbox line-building routine and the container it lays out. The host exposes
 * its children, paddings, flex direction, alignment and measure-spec helpers. It takes the
 * computed flex lines back through addFlexLine and setFlexLines.
 */
package sg.cymeza.voicechat;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public interface FlexLayoutHost {
    void addFlexLine(com.google.android.flexbox.FlexLine flexLine);

    void addViewAt(int index, View view);

    int getAlignItemsValue();

    int getChildCountInternal();

    int getChildHeightMeasureSpec(int widthSpec, int paddingAndMargin, int height);

    int getChildWidthMeasureSpec(int heightSpec, int paddingAndMargin, int height);

    int getDecoratedMeasurement(View view);

    int getFlexDirectionValue();

    int getFlexLineCount();

    List<com.google.android.flexbox.FlexLine> getFlexLines();

    int getItemCount();

    int getLayoutDirection();

    int getMaxLineSize();

    int getPaddingBottom();

    int getPaddingEnd();

    int getPaddingLeft();

    int getPaddingRight();

    int getPaddingStart();

    int getPaddingTop();

    View getReorderedViewAt(int index);

    int getSizeLimit();

    View getViewAt(int index);

    int getViewMarginX(View view, int paddingAndMargin, int height);

    boolean isMainAxisHorizontal();

    void layoutItem(View view, int sizeSpec, int widthSpec, com.google.android.flexbox.FlexLine flexLine);

    /**
     * Takes a raw ArrayList, so the element type is not checked at compile time.
     */
    void setFlexLines(ArrayList flexLines);
}
