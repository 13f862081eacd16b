/*
 * A SequenceUtils subclass whose two constructors both pass 0 to the superclass.
 */
package sg.cymeza.voicechat;

public class ZeroDefaultBase extends SequenceUtils
{
  public ZeroDefaultBase()
  {
    super(0);
  }

  public ZeroDefaultBase(int mDefault)
  {
    super(0);
  }
}
