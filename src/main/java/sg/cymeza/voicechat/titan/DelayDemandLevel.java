/*
 * Delay levels a task declares when added to or updated in Titan.
 */
package sg.cymeza.voicechat.titan;

public enum DelayDemandLevel {
    P0_ASAP,
    P1_QUICK,
    P2_BETTER_QUICK,
    P3_IDLE,
    P4_LOW_TRAFFIC
}
