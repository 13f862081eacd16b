/*
 * Orders ViewPosition items by the wrapped view's current width times height, largest first, for
 * the all-nodes list in ViewHighlightOverlay.highlight.
 */
package sg.cymeza.voicechat;

import java.util.Comparator;

/**
 * 按照View的面积大小由大到小排列
 */
public final class AllViewsAreaComparator implements Comparator {
   @Override
   public final int compare(Object view1, Object view2) {
      ViewPosition view1Temp = (ViewPosition)view1;
      ViewPosition view2Temp = (ViewPosition)view2;
      int area1 = view1Temp.view.getWidth() * view1Temp.view.getHeight();
      int area2 = view2Temp.view.getWidth() * view2Temp.view.getHeight();
      // area2 - area1 puts the larger area first; equal areas compare as 0.
      return area2 - area1;
   }
}
