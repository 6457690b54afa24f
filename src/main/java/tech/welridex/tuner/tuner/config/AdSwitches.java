package tech.welridex.tuner.tuner.config;

/**
 * Whether a splash click may open links of type "6" (switchD) and "7" (switchE).
 */
public class AdSwitches {
    public static boolean switchD = false;
    public static boolean switchE = false;
}
