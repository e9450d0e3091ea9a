/*
 * Callback interface for ad lifecycle notifications: open, close, leaving the app, rewarded video
 * start and completion, plus named app events carrying data.
 */
package app.util;

public abstract interface AppEventListener {
	public abstract void onAdClosed();

	public abstract void onAdOpened();

	public abstract void onRewardedVideoCompleted();

	public abstract void onRewardedVideoStarted();

	public abstract void onAdLeftApplication();

	public abstract void onAppEvent(AppEventPayload ad, String name, String data);
}
