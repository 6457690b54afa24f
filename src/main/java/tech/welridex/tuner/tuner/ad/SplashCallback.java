/*
 * Reports how a splash ended: onADDismissed after a shown ad, otherwise onSkipped.
 */
package tech.welridex.tuner.tuner.ad;

public interface SplashCallback {
    void onADDismissed();

    void onSkipped();
}
