package app.util;

public final class StringUtils {

    private StringUtils() {
    }

    /**
     * A StringBuilder that starts with the given text, for the screens that build their page
     * addresses and log messages by appending to it.
     */
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }
}
