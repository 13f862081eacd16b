/*
 * Integer codes grouped by name prefix: resource or service types, batch-upload media kinds and TF
 * kinds. Values repeat across groups, so each is unique only within its group. IM_VIDEO,
 * BATCH_UPLOAD_IMO_IM_AUDIO and TF_IMO_IM are all 1. SHORT_VIEDO, BATCH_UPLOAD_IMO_IM_VIDEO and
 * TF_IMO_STORY are all 2. IM_PIC and BATCH_UPLOAD_IMO_IM_IMAGE are both 3.
 */
package sg.cymeza.voicechat.nerv;

public final class Const {
    public static final int AVATAR_COVER = 20;

    public static final int BATCH_UPLOAD_IMO_IM_AUDIO = 1;

    public static final int BATCH_UPLOAD_IMO_IM_IMAGE = 3;

    public static final int BATCH_UPLOAD_IMO_IM_VIDEO = 2;

    public static final int CN_COMMON_FILE = 42;

    public static final int COMMON_BIG_FILE = 24;

    public static final int COMMON_COVER = 23;

    public static final int COMMON_FILE = 41;

    public static final int COMMON_MASALA_FILE = 30;

    /**
     * CONST_END takes 0, and no other constant here uses it.
     */
    public static final int CONST_END = 0;

    public static final int DATA_FILE = 10;

    public static final int FB_AVATAR_COVER = 27;

    public static final int GROUP_SHORT_VIDEO = 26;

    public static final int HEAD_PIC = 4;

    public static final int IMO_HPIC_PIC = 56;

    public static final int IM_COVER = 21;

    public static final int IM_PIC = 3;

    public static final int IM_VIDEO = 1;

    public static final int LIVE_RECORD_VIDEO = 11;

    public static final int M3U8_FILE = 9;

    public static final int NORMAL_FILE = 7;

    public static final int PLAYING_VIDEO = 5;

    public static final int REPORT_COVER = 22;

    public static final int SAVE_VIDEO = 6;

    public static final int SHORT_VIEDO = 2;

    public static final int TF_IMO_IM = 1;

    public static final int TF_IMO_STORY = 2;

    public static final int TIEBA_SHORT_VIDEO = 25;

    public static final int UPLOAD_IM = 61;

    public static final int UPLOAD_THUMB = 50;

    public static final int UPLOAD_VIDEO_TRANS = 51;

    public static final int VIDEO_COVER = 8;

    public static final int VOICE_MESSAGE = 12;

    @Override
    public String toString() {
        // Always returns "Const{}", since there are no instance fields.
        final StringBuilder builder = new StringBuilder("Const{");
        return builder.append("}").toString();
    }
}
