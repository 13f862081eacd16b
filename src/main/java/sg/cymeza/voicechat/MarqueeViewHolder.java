/*
 * Holds a view tree's root, a title text view and a marquee text view for the subtitle, and
 * returns the root it was built with as the binding's root view; it only stores references.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.TextView;

import sg.ixvalin.live.widget.MarqueeAppCompatTextView;

public final class MarqueeViewHolder implements ViewBinding3 {
   public final View rootView;
   public final TextView titleView;
   public final MarqueeAppCompatTextView subtitleView;

   public MarqueeViewHolder(View rootView , TextView titleView  , MarqueeAppCompatTextView subtitleView) {
      this.rootView = rootView;
      this.titleView = titleView;
      this.subtitleView = subtitleView;
   }

   @Override
   public final View getRootView() {
      return this.rootView;
   }

}
