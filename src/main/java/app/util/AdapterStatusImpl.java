/*
 * Value holder implementing the Mobile Ads AdapterStatus interface: the constructor fixes state,
 * description and latency in final fields, and each getter returns its field unchanged.
 */
package app.util;

import com.google.android.gms.ads.initialization.AdapterStatus;

public final class AdapterStatusImpl implements AdapterStatus {
	public final State state;

	public final String description;

	public final int latency;

	public AdapterStatusImpl(State state, String description, int latency) {
		this.state = state;
		this.description = description;
		this.latency = latency;
	}

	@Override
	public final String getDescription() {
		return description;
	}

	@Override
	public final State getInitializationState() {
		return state;
	}

	@Override
	public final int getLatency() {
		return latency;
	}
}
