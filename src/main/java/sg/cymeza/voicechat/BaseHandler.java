/*
 * Abstract extension of AbstractHandler that adds no members of its own.
 */
package sg.cymeza.voicechat;

public abstract class BaseHandler extends AbstractHandler {
   public BaseHandler() {
   }
}
