package sg.cymeza.voicechat;

/**
 * Adds nothing to Provider2; it only gives the type its own name.
 */
public interface ExtraTag extends Provider2 {

}
