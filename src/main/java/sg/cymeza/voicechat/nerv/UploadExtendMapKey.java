package sg.cymeza.voicechat.nerv;

public enum UploadExtendMapKey {
    TRANS_CODE_KEY,//转码加锁器ID
    WATER_PIRNT_KEY,//水印加锁器ID
    CRC32_KEY,//客户端Crc32Key
    BUSINESS_KEY,//上传来源
    COUNTRY_KEY,//国家码
    EXTRA_AUDIO_KEY,//额外音频数据
    WEBP_ARG_KEY,//webp图控制字段
    NOFCODEC_KEY,//不做音视频处理
    /**
     * New keys go after HEADPIC_URL_KEY so earlier ordinals stay unchanged.
     */
    HEADPIC_URL_KEY
};
