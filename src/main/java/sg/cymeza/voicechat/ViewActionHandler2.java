/*
 * A callback interface with one handle(View) method, plus an abstract BaseAction and seven empty
 * final subclasses that differ only by type.
 */
package sg.cymeza.voicechat;

import android.view.View;

public interface ViewActionHandler2 {
   void handle(View view);

   /**
    * Nested in an interface, this class is implicitly public and static.
    */
   abstract class BaseAction {
   }

   final class ClickAction extends ViewActionHandler2.BaseAction {
   }

   final class DoubleClickAction extends ViewActionHandler2.BaseAction {
   }

   final class DragAction extends ViewActionHandler2.BaseAction {
   }

   final class LongClickAction extends ViewActionHandler2.BaseAction {
   }

   final class PinchAction extends ViewActionHandler2.BaseAction {
   }

   final class ScrollAction extends ViewActionHandler2.BaseAction {
   }

   final class SwipeAction extends ViewActionHandler2.BaseAction {
   }
}
