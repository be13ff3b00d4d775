package in.kaka.lib.util;

public class NumberUtils {

    /**
     * The whole number the value's text holds, or -1 when it holds none.
     */
    public static int toInt(Object value) {
        try {
            return Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
