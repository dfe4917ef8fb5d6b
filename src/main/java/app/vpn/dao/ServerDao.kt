/*
 * Data access for stored VPN server rows. Every member suspends, so callers must run inside a
 * coroutine, and the row filtering by status follows the rule stated below.
 */
package app.vpn.dao

import app.vpn.model2.VpnServerEntity

/**
 * Servers are matched by the ip and vip pair. Status 1 marks a row active, and deleteInactive
 * removes every status 0 row.
 */
interface ServerDao {

    suspend fun findByIpAndVip(ip: String, vip: String): VpnServerEntity

    suspend fun insert(server: VpnServerEntity): Long

    suspend fun getActiveServers(): List<VpnServerEntity>

    suspend fun resetStatuses()

    suspend fun existsByIpAndVip(ip: String, vip: String): Boolean

    suspend fun deleteInactive()
}
