/*
 * Describes a target item for a switch. The default implementation treats all its instances as
 * equal with hash 0 and prints all three ids as zero.
 */
package sg.dalvadex.live.gift.newpanel;

public interface SwitchItem
{

    final class SwitchItemDefault implements SwitchItem {
        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof SwitchItemDefault)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return 0;
        }

        @Override
        public final String toString() {
            return "SwitchItem(tabId=0, activityId=0, giftId=0)";
        }
    }
}
