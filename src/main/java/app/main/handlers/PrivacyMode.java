/*
 * Names three privacy options: full incognito, WebRTC and third-party cookie blocking.
 */
package app.main.handlers;

public enum PrivacyMode {
    FULL_INCOGNITO,
    WEB_RTC,
    THIRD_PARTY_COOKIE_BLOCKING
}
