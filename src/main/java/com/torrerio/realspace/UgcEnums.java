package com.torrerio.realspace;

/**
 * Gives this package access to the UGC value conversions of com.torrerio.data.Enum.
 */
class UgcEnums
    extends com.torrerio.data.Enum
{
    public static int getUGCValue(com.torrerio.data.Enum obj){
        return com.torrerio.data.Enum.internalGetUGCValue(obj);
    }

    public static com.torrerio.data.Enum parseUGCValue(Class enumType, int value){
        return com.torrerio.data.Enum.internalParseUGCValue(enumType, value);
    }

    protected UgcEnums()
    {
        // Never meant for real values; 0, 0 only satisfies the superclass constructor.
        super(0, 0);
    }


}
