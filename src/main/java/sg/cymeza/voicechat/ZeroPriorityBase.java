/*
 * Subclass of BaseZeroInit whose constructors each pass 0 to the superclass.
 */
package sg.cymeza.voicechat;

public class ZeroPriorityBase extends BaseZeroInit {
   public ZeroPriorityBase()
   {
      super(0);
   }

   public ZeroPriorityBase(int value)
   {
      super(0);
   }
}
