package app.vpn.model

/** Whether the user has let the app run a VPN (VpnService.prepare). */
enum class VpnPermissionState {
    NotGrant,
    Granted,
    Deny
}

/** The name the VPN dialogs use for the one VPN view model. */
typealias MainVpnViewModel = MainVPNViewModel
