package app.util;

/** The web view whose actions an ActionHandler handles, with the session task still waiting. */
public class ActionHost extends AdWebView {
    public PendingSessionTask pendingTask;
}
