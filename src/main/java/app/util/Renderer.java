/*
 * Declares the calls made on a track renderer: enabling it with formats, a sample stream and an
 * offset, starting, stopping and disabling it, swapping or reading its stream, and passing it
 * messages keyed by an int code.
 */
package app.util;

/**
 * Renders the samples of one track. State 0 is disabled, 1 enabled and 2 started.
 */
public interface Renderer {
    MediaClock getMediaClock();

    int getTrackType();

    Renderer getCapabilities();

    void setIndex(int index);

    int getState();

    void enable(RendererConfiguration owner, Format[] formats, SampleStream stream, long positionUs,
                boolean joining, long offsetUs) throws PlaybackException;

    boolean getNeedsReset();

    void replaceStream(Format[] formats, SampleStream stream, long offsetUs);

    SampleStream getStream();

    void resetPosition(long positionUs) throws PlaybackException;

    void start();

    void stop();

    void disable();

    boolean isStreamEnded();

    void maybeThrowError();

    /**
     * The int selects the kind of message, and object carries its payload.
     */
    void handleMessage(int what, Object object) throws PlaybackException;

    void markEndOfStream();
}
