package sg.cymeza.voicechat;

/**
 * Carries an ErrorCode2 together with the message passed to the superclass.
 */
public class TaggedException extends ConfigKey2 {
   public final ErrorCode2 errorCode;

   public TaggedException(String s, ErrorCode2 errC) {
      super(s);
      this.errorCode = errC;
   }

}
