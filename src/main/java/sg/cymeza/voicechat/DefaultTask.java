/*
 * Final, empty subclass of BaseTask that adds nothing to it.
 */
package sg.cymeza.voicechat;

public final class DefaultTask extends BaseTask {
}
