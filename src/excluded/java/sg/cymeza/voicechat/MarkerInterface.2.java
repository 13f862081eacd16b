package sg.cymeza.voicechat;

/**
 * 标识性接口
 */
public interface MarkerInterface {

}
