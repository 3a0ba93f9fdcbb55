package app.text;

import android.support.v4.media.Outlines;

/**
 * Matches exactly one char.
 */
public final class CharMatcherIs extends common.AppUtils {

    public final char matchChar;

    public CharMatcherIs(char matchChar) {
        this.matchChar = matchChar;
    }

    @Override
    public final boolean matches(char c) {
        return c == matchChar;
    }

    @Override
    public final String toString() {
        // the char written as a \\uXXXX escape
        char[] escaped = {'\\', 'u', '\0', '\0', '\0', '\0'};
        int value = this.matchChar;
        for (int i = 0; i < 4; i++) {
            escaped[5 - i] = "0123456789ABCDEF".charAt(value & 0xf);
            value >>= 4;
        }
        return Outlines.join("CharMatcher.is('", String.copyValueOf(escaped), "')");
    }

}
