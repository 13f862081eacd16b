package sg.cymeza.voicechat;

/**
 * Holds five public static int arrays of ids, each listed in ascending order. Because they are
 * arrays, any code that reads them can also overwrite their entries, and every reader shares the
 * same instance.
 */
public final class StyleableIds2 {
  public static final int[] groupOne = {16843173, 16843551, 16844359, 2130968702, 2130969318};
  public static final int[] groupFive = {16843173, 16844052};
  public static final int[] groupFour = {
    16843165,
    16843166,
    16843169,
    16843170,
    16843171,
    16843172,
    16843265,
    16843275,
    16844048,
    16844049,
    16844050,
    16844051
  };
  public static final int[] groupThree = {
    16844082,
    16844083,
    16844095,
    16844143,
    16844144,
    2130969176,
    2130969186,
    2130969187,
    2130969188,
    2130970143
  };
  public static final int[] groupTwo = {
    2130969178,
    2130969179,
    2130969180,
    2130969181,
    2130969182,
    2130969183,
    2130969184
  };
}
