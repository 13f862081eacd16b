/*
 * BooleanSortKey wraps one boolean as an EncodedValue so that it can be ordered against other
 * encoded values and used as a hash key. Ordering is by encoded length first and then by the
 * boolean. equals and hashCode depend only on the wrapped value.
 */
package sg.cymeza.voicechat;

import java.util.Arrays;

public final class BooleanSortKey extends EncodedValue
{
    public final boolean value;

    public BooleanSortKey(boolean flag)
    {
        value = flag;
    }

    @Override
    public final int compareTo(Object obj)
    {
        EncodedValue encodedvalue = (EncodedValue)obj;
        // Values whose lengths differ are ordered by length alone. Any value with the same length
        // is assumed to be a BooleanSortKey.
        if (getLength() != encodedvalue.getLength())
        {
            return getLength() - encodedvalue.getLength();
        } else
        {
            BooleanSortKey booleansortkey = (BooleanSortKey)encodedvalue;
            // Maps false to 20 and true to 21, so false sorts first. For example, false against
            // true gives 20 - 21 = -1.
            return (value != true ? 20 : 21) - (booleansortkey.value != true ? 20 : 21);
        }
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (this != obj)
        {
            if (obj == null || getClass() != obj.getClass())
            {
                return false;
            }
            BooleanSortKey booleansortkey = (BooleanSortKey)obj;
            return value == booleansortkey.value;
        }
        return true;
    }

    @Override
    public final int getLength()
    {
        // Every instance has the same length, because it comes from a fixed byte constant.
        return EncodedValue.getWireType((byte)-32);
    }

    @Override
    public final int hashCode()
    {
        // Mixes in the same fixed constant used for the length, so equal values always hash alike.
        return Arrays.hashCode(new Object[] {
            Integer.valueOf(EncodedValue.getWireType((byte)-32)), Boolean.valueOf(value)
        });
    }

    @Override
    public final String toString()
    {
        return Boolean.toString(value);
    }
}
