package app.util;

/** Notifies a listener of an ad impression. */
public final class AdImpressionNotifier implements ResponseFunction {

  /**
   * One shared instance, since the class holds no state.
   */
  public static final ResponseFunction INSTANCE = new AdImpressionNotifier();

  /**
   * rawAd must be a ForwardingInterstitialAdListener, or the cast throws.
   */
  @Override
  public final void notifyImpression(Object rawAd) {
    ((ForwardingInterstitialAdListener) rawAd).onAdImpression();
  }
}
