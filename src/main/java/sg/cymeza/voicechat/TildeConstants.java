/*
 * Holds one shared string constant built from the int 126.
 */
package sg.cymeza.voicechat;

public final class TildeConstants {


    public  static  final  String TILDE = String.valueOf(126);
}
