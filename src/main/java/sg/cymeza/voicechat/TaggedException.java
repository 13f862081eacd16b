package sg.cymeza.voicechat;

/**
 * An attribute row of the view inspector: its name, passed to the superclass, and the view it
 * describes.
 */
public class TaggedException extends ConfigKey2 {
   public final ViewPosition target;

   public TaggedException(String s, ViewPosition target) {
      super(s);
      this.target = target;
   }

}
