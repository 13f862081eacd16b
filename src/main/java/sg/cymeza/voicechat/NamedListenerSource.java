/*
 * A named receiver whose onMsgTTS method takes a SqlProgram argument.
 */
package sg.cymeza.voicechat;

public interface NamedListenerSource {
    String getName();

    void onMsgTTS(SqlProgram sqlProgram);
}
