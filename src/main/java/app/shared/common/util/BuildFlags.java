package app.shared.common.util;

/**
 * Debug switch of the app; the debug logging it guards stays off.
 */
public class BuildFlags {
    public static boolean enabled = false;
}
