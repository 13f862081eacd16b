/*
 * Adds a fixed ten-entry int table, PREVIEW_CODES, on top of UpcEanChecks.
 */
package sg.cymeza.voicechat;

public abstract class CodeTable extends UpcEanChecks {

    public static final int[] PREVIEW_CODES = {0, 11, 13, 14, 19, 25, 28, 21, 22, 26};

}
