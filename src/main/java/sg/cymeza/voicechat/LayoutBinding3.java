/*
 * View binding that holds a FrameLayout root and two RecyclerViews; getRoot returns that frame.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class LayoutBinding3 implements ViewBinding3 {
  public final FrameLayout root;
  public final RecyclerView firstList;
  public final RecyclerView secondList;

  public LayoutBinding3(FrameLayout root, RecyclerView firstList, RecyclerView secondList) {
    this.root = root;
    this.firstList = firstList;
    this.secondList = secondList;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
