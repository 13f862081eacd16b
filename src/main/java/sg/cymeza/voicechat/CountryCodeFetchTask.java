/*
 * Runnable wrapper, so that ClientInfoHelper.fetchCountryCode can be posted or scheduled.
 */
package sg.cymeza.voicechat;

public final class CountryCodeFetchTask implements Runnable {
   @Override
   public final void run() {
      ClientInfoHelper.fetchCountryCode();
   }
}
