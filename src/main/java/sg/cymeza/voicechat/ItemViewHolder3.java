/*
 * Holds the views of one list item for either of two layouts. layoutType records which constructor
 * built the holder: 0 for a plain root view, 1 for a LinearLayout root. The three views are kept
 * in the same three fields for both layouts.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import sg.ixvalin.live.image.YYNormalImageView;

public final class ItemViewHolder3 implements ViewBinding3 {

   // 0: 根布局为普通 View；1: 根布局为 LinearLayout
   public final int layoutType;

   @NonNull
   public final View root;
   @NonNull
   public final TextView tvNum;

   @NonNull
   public final View ivItem;

   /**
    * Plain-root layout: ivItem holds a TextView here, so code that reads ivItem as an image view
    * must first check that layoutType is 1.
    */
   public ItemViewHolder3(
         @NonNull View root,
         @NonNull TextView tvNum,
         @NonNull TextView ivItemView
   ) {
      this.layoutType = 0;
      this.root = root;
      this.tvNum = tvNum;
      this.ivItem = ivItemView;
   }

   /**
    * @param root          父容器
    * @param ivCountryIcon 小图标
    * @param tvOnline      文本
    */
   public ItemViewHolder3(
         @NonNull LinearLayout root,
         @NonNull YYNormalImageView ivCountryIcon,
         @NonNull TextView tvOnline) {

      this.layoutType = 1;
      this.root = root;
      this.ivItem = ivCountryIcon;
      this.tvNum = tvOnline;
   }

   @Override
   @NonNull
   public View getRoot() {
      // Both branches return the same object. The cast cannot fail, because the type-1 constructor
      // only accepts a LinearLayout root.
      return layoutType != 0 ? (LinearLayout) root : root;
   }
}
