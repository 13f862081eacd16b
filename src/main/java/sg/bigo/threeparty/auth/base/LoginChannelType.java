/*
 * Lists the third-party services that a login can go through.
 */
package sg.bigo.threeparty.auth.base;

public enum LoginChannelType {
    GOOGLE, FACEBOOK, TWITTER, VK, APPLE, YOUTUBE, INSTAGRAM, HUAWEI
}
