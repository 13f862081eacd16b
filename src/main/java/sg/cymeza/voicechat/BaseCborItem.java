/*
 * Abstract extension of BaseCborObject that adds no members of its own.
 */
package sg.cymeza.voicechat;

public abstract class BaseCborItem extends BaseCborObject {
   public BaseCborItem() {
   }
}
