package com.torrerio.analyst.networkanalyst;

/**
 * Parameter of a location analysis: the supply centers, how many of them to choose and the weight
 * to use. The demand is every node of the network.
 */
public class LocationAnalystParameter extends DisposableHelper {
    private SupplyCenters supplyCenters = new SupplyCenters();
    private int expectedSupplyCenterCount = 0;
    private String weightName = "";
    private String turnWeightField = "";

    public LocationAnalystParameter() {
        // Creates the engine object. dispose releases it.
        setHandle(LocationAnalystParameterNative.jni_New(), true);
    }

    @Override
    public void dispose() {
        // The zero-handle check makes a second dispose do nothing.
        if (getHandle() != 0) {
            LocationAnalystParameterNative.jni_Delete(getHandle());
            setHandle(0);
        }
    }

    public SupplyCenters getSupplyCenters() {
        return supplyCenters;
    }

    public int getExpectedSupplyCenterCount() {
        return expectedSupplyCenterCount;
    }

    public String getWeightName() {
        return weightName;
    }

    public void setWeightName(String value) {
        weightName = value;
        // Also sent to the engine object, so the Java side and the engine hold the same name.
        LocationAnalystParameterNative.jni_SetWeightName(getHandle(), value);
    }

    public String getTurnWeightField() {
        return turnWeightField;
    }

    public void setTurnWeightField(String value) {
        // Kept on the Java side only; unlike the weight name, it is not sent to the engine.
        turnWeightField = value;
    }
}
