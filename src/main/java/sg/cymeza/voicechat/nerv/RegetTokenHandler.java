package sg.cymeza.voicechat.nerv;

/**
 * regettoken 回调接口
 */
public abstract class RegetTokenHandler {

    /**
     * Reports the result of a token re-fetch for the given channel type, and whether the address
     * changed.
     */
    public abstract void onRegetToken(ChanType type, boolean isSuccess ,boolean isAddressChanged) ;

    /**
     * 用于上层回调原始数据，供上层自行解析
     * @param data 上层回调的原始数据
     * @param isAddressChanged 如果激活成功了，接入点址是否变了
     */
    public abstract void onRegetTokenRaw(ChanType type, byte[] data, boolean isSuccess ,boolean isAddressChanged) ;

}
