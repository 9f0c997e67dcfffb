/*
 * Holds global mutable flags for charge and transformation effects, both initially on.
 */
package com.solbezo.dmzaurachargefx;

public final class ChargeFXSettings {
    public static boolean chargeFxEnabled = true;
    public static boolean transformationFxEnabled = true;

    private ChargeFXSettings() {
    }
}
