/*
 * Holds direct references to the views of one layout, so callers can reach them without lookups.
 * The views are a ConstraintLayout root, an icon, an avatar, a cover image, a nested InputBinding,
 * a RecyclerView inside a MaterialRefreshLayout and three text views. getRoot exposes the root to
 * whoever attaches the layout.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.yy.iheima.image.avatar.YYAvatar;

import sg.ixvalin.live.image.YYNormalImageView;
import sg.cymeza.voicechat.common.refresh.MaterialRefreshLayout;

public final class ChatViewBinding implements ViewBinding3 {
   public final ConstraintLayout rootView;
   public final ImageView icon;
   public final YYAvatar avatar;
   public final YYNormalImageView coverImage;
   /**
    * This is a binding object rather than a view, so its own views are reached through it.
    */
   public final InputBinding contentAdapter;
   public final RecyclerView recyclerView;
   public final MaterialRefreshLayout refreshLayout;
   public final TextView titleView;
   public final TextView subtitleView;
   public final TextView countView;

   /**
    * The constructor only assigns and does no null checks, so callers must pass views that have
    * already been found in the inflated layout.
    */
   public ChatViewBinding(ConstraintLayout rootView, ImageView icon, YYAvatar avatar, YYNormalImageView coverImage, InputBinding contentAdapter, RecyclerView recyclerView, MaterialRefreshLayout refreshLayout, TextView titleView, TextView subtitleView, TextView countView) {
      this.rootView = rootView;
      this.icon = icon;
      this.avatar = avatar;
      this.coverImage = coverImage;
      this.contentAdapter = contentAdapter;
      this.recyclerView = recyclerView;
      this.refreshLayout = refreshLayout;
      this.titleView = titleView;
      this.subtitleView = subtitleView;
      this.countView = countView;
   }

   @Override
   public final View getRoot() {
      // This returns the same root passed to the constructor, with every other field being a
      // descendant reference.
      return this.rootView;
   }
}
