package shared.ads.core.config;

/**
 * The ad settings. The ids are placeholders to be replaced with the app's own.
 */
public class AdConstants {
    public static final AdConfig config = new AdConfig();

    public static class AdConfig {
        /** Banner network: "2" GDT, anything else Pangle. */
        public String bat = "6";
        /** GDT banner id. */
        public String gb = "YOUR_GDT_BANNER_ID";
        /** Pangle express banner code id. */
        public String gmb = "YOUR_PANGLE_BANNER_ID";
        /** Interstitial network: "2" GDT, "1" or "6" Pangle, anything else none. */
        public String ic = "6";
        /** GDT interstitial kind: "0" video (gii), anything else full screen (gfi). */
        public String it = "0";
        public String gii = "YOUR_GDT_INTERSTITIAL_ID";
        public String gfi = "YOUR_GDT_FULL_SCREEN_ID";
        /** Pangle full-screen video code id. */
        public String gmii = "YOUR_PANGLE_FULL_SCREEN_VIDEO_ID";
    }
}
