/*
 * Sends an impression ping to the registered listeners at most once per handler. onAdImpression
 * handles formats 2, 4 and 5 and onAdLoadedEvent handles format 1; both lead into maybeShowAd.
 * maybeShowAd checks the ping flag and the slot kind in the shared configuration.
 */
package app.util;

import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AdImpressionHandler extends ListenerSet<ImpressionPingListener> implements AdImpressionListener, AdLoadedListener {
	public AtomicBoolean impressionRecorded = new AtomicBoolean();
	public final AdConfiguration adState;

	public AdImpressionHandler(Set<ListenerHolder<ImpressionPingListener>> eventListeners, AdConfiguration adState) {
		super(eventListeners);
		this.adState = adState;
	}

	public final void maybeShowAd() {
		Flag<Boolean> shouldPing = Flags.IMPRESSION_PING;
		// The flag is tested first, so compareAndSet runs only when pings are on. Once it flips,
		// the slot check below can still fail, and no later call will ping.
		if (AdsConfig.instance.flagValues.get(shouldPing).booleanValue() && impressionRecorded.compareAndSet(false, true)) {
			SlotInfo slotInfo = adState.slotInfo;
			if (slotInfo != null && slotInfo.kind == 3) {
				forEachListener(new ImpressionPingAction(this));
			}
		}
	}

	@Override
	public final void onAdImpression() {
		int stateCase = adState.format;
		if (stateCase == 2 || stateCase == 5 || stateCase == 4) {
			maybeShowAd();
		}
	}

	@Override
	public final void onAdLoadedEvent() {
		if (adState.format == 1) {
			maybeShowAd();
		}
	}
}
