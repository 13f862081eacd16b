package sg.cymeza.voicechat.common.refresh;

/**
 * Customize Progress behavior.
 */
public interface RefreshProgressController {

}
