/*
 * Abstract activity base that fixes CompatBaseActivity's type parameter to ItemHolder3.
 */
package sg.cymeza.voicechat;

public abstract class AbstractTaskHandler extends CompatBaseActivity<sg.cymeza.voicechat.ItemHolder3> {
}
