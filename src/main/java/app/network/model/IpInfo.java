package app.network.model;

/**
 * Declares no fields or methods, so an instance holds no state.
 */
public final class IpInfo {
}
