/*
 * Click handler that switches a FloatingTextView to the selectable-text tab. It marks the clicked
 * view as selected, deselects the fallback view, shows the selectable text and hides the plain
 * text.
 */
package sg.cymeza.voicechat;

import android.view.View;

public final class TabClickListener implements View.OnClickListener {
   public final FloatingTextView tabController;

   public TabClickListener(FloatingTextView tabController) {
      this.tabController = tabController;
   }

   @Override
   public final void onClick(View view) {
      view.setSelected(true);
      FloatingTextView tabController = this.tabController;
      tabController.fallbackView.setSelected(false);
      tabController.selectableTextView.setVisibility(View.VISIBLE);
      tabController.plainTextView.setVisibility(View.GONE);
      // The copy button is updated last so it sees the new visibility state.
      FloatingTextView.updateCopyButton(tabController);
   }
}
