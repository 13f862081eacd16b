/*
 * Declares one method that returns an integer priority.
 */
package sg.cymeza.voicechat;

public interface PriorityProvider {
	
	int getPriority();
	
}
