/*
 * Maps a stack trace array to a filtered one; each implementation decides which elements to keep.
 */
package app.trace;

public interface StackTraceFilter {

    StackTraceElement[] filter(StackTraceElement[] in);

}
