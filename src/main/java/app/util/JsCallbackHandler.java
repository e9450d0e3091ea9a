/*
 * Sends a JavaScript function call to a script engine and wires up its reply. onResult registers a
 * JsResultCallback under a fresh callback id, then dispatches a JSON message holding that id and
 * the mapped arguments. If any step throws, the exception goes to the settable result and the
 * engine lease is released.
 */
package app.util;

import com.google.android.gms.ads.internal.zzp;

import org.json.JSONObject;

public final class JsCallbackHandler implements ListenerAction {
	public final JsFunctionCall callback;

	public final EngineLease callbackHandler;

	public final Object functionHandler;

	public final SettableResult loader;

	public JsCallbackHandler(JsFunctionCall callback, EngineLease callbackHandler, Object obj, SettableResult loader) {
		this.callback = callback;
		this.callbackHandler = callbackHandler;
		this.functionHandler = obj;
		this.loader = loader;
	}

	@Override
	public final void onResult(Object obj) {
		ScriptTarget target = (ScriptEngine) obj;
		JsFunctionCall call = callback;
		Object handler = functionHandler;
		if (call == null) {
			// A null call throws a NullPointerException before anything is registered.
			throw null;
		}
		try {
			zzp.zzkr();
			String callbackId = AdUtils.newCallbackId();
			// Registering before dispatch puts the handler in place by the time the engine can
			// answer that id.
			JsRegistry.callbacks.register(callbackId, new JsResultCallback(call, callbackHandler, loader));
			JSONObject message = new JSONObject();
			message.put("id", callbackId);
			message.put("args", call.argumentMapper.toJson(handler));
			target.dispatchMessage(call.functionName, message);
		} catch (Exception e) {
			try {
				loader.setException(e);
			} finally {
				// The finally block releases the lease even if setException itself throws.
				callbackHandler.release();
			}
		}
	}
}
