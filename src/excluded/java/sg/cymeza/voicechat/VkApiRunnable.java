/*
 * When run, calls u() on the z field of the held request.
 */
package sg.cymeza.voicechat;

public final class VkApiRunnable implements Runnable {
  public final com.vk.sdk.api.z request;

  public VkApiRunnable(com.vk.sdk.api.z request) {
    this.request = request;
  }

  @Override
  public final void run() {
    this.request.z.u();
  }
}
