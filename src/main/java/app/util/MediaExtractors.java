package app.util;

/**
 * The container formats a ProgressiveSource is read in. MediaPlayer recognises the format itself,
 * so nothing needs choosing here.
 */
public class MediaExtractors {
}
