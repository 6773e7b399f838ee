/*
 * InterstitialHelper calls onComplete once, whether its ad showed, failed to load or failed to
 * show.
 */
package ads;

/**
 * Runs the action that an ad was shown in front of.
 */
public interface AdCallback {
    void onComplete();
}
