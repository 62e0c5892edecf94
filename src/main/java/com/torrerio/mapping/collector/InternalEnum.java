/*
 * Subclasses the data package's Enum only to republish its protected UGC-value conversions as
 * public static methods for this package, forwarding each call unchanged.
 */
package com.torrerio.mapping.collector;

import com.torrerio.data.Enum;

class InternalEnum extends Enum
{
    protected InternalEnum(int value, int ugcValue)
    {
        super(value, ugcValue);
    }

    public static int getUGCValue(Enum e)
    {
        return internalGetUGCValue(e);
    }

    public static Enum parseUGCValue(Class enumType, int ugcValue)
    {
        return internalParseUGCValue(enumType, ugcValue);
    }
}
