/*
 * Single shared instance of a BaseViewModel subclass that has no members.
 */
package sg.cymeza.voicechat;

public final class DefaultSingleton extends BaseViewModel {
   public static final DefaultSingleton INSTANCE = new DefaultSingleton();

   private DefaultSingleton() {
   }
}
