/*
 * Chooses which occurrences SpanBuilder.applySpanToMatches handles: the first, the last or every
 * one.
 */
package app.util;

public enum MatchMode {

    FIRST,

    LAST,

    ALL;

    public static MatchMode[] allModes() {
        return new MatchMode[] { FIRST, LAST, ALL };
    }
}
