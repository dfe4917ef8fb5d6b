/*
 * Process-wide mutable server URL and key, null until assigned.
 */
package app.vpn.settings;

public final class AppConfig {
    public static String serverUrl;
    public static String serverKey;
}
