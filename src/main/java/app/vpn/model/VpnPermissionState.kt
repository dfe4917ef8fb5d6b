/*
 * Ordinals follow declaration order: NotGrant is 0, Granted 1 and Deny 2.
 */
package app.vpn.model

/** Whether the user has let the app run a VPN (VpnService.prepare). */
enum class VpnPermissionState {
    NotGrant,
    Granted,
    Deny
}
