package app.util;

/** Handles the actions an ad's page asks for. */
public abstract class ActionHandler {
    public abstract void scheduleDelayedCallback(ActionParams params);

    public abstract void onHandleAction(ActionParams params);

    public abstract boolean onHandleActionResult(ActionParams params);
}
