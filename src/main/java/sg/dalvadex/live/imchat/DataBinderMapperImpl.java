/*
 * A ViewNode that reports no children; getChildren builds a fresh empty list on each call, so
 * callers may modify it.
 */
package sg.dalvadex.live.imchat;

import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;

import sg.cymeza.voicechat.ViewNode;

public class DataBinderMapperImpl extends ViewNode {

  static {
    new SparseIntArray(0);
  }

  @Override
  public final List<ViewNode> getChildren() {
    final ArrayList<ViewNode> result = new ArrayList<ViewNode>(0);
    
    return result;
  }
}
