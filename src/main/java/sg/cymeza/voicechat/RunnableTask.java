/*
 * Marker interface that is a Runnable with nothing added.
 */
package sg.cymeza.voicechat;

public interface RunnableTask extends Runnable {

}
