/*
 * Shared matcher instance NONE whose toString gives CharMatcher.none().
 */
package app.text;

public final class CharMatcherNone extends common.AppUtils {

    public static final CharMatcherNone NONE = new CharMatcherNone();

    @Override
    public final boolean matches(char c) {
        throw null;
    }

    @Override
    public final String toString() {
        return "CharMatcher.none()";
    }

}
