package app.billing.bridge;

/**
 * Whether a random-match call screen has been opened in this process.
 */
public class MatchCallState {
    public static boolean active;

    /**
     * Static, so the flag lasts for the whole process and every caller sees the same value.
     */
    public static void setActive(boolean value) {
        active = value;
    }
}
