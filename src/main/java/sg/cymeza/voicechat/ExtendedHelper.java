/*
 * Subclass of ComponentHolder7 that only forwards its EmptyMarker3 argument to the parent
 * constructor.
 */
package sg.cymeza.voicechat;

public final class ExtendedHelper extends ComponentHolder7 {

  public ExtendedHelper(EmptyMarker3 context) {
    super(context);

  }

}
