package app.vpn.dao;

import java.util.List;

import app.vpn.model2.VpnServerEntity;
import p.n_2;

/**
 * Servers are matched by the ip and vip pair. Status 1 marks a row active, and deleteInactive
 * removes every status 0 row.
 */
public interface ServerDao {

    Object findByIpAndVip(String ip, String vip, p.q.d<? super VpnServerEntity> continuation);

    Object insert(VpnServerEntity server, p.q.d<? super Long> continuation);

    Object getActiveServers(p.q.d<? super List<VpnServerEntity>> continuation);

    Object resetStatuses(p.q.d<? super n_2> continuation);

    Object existsByIpAndVip(String ip, String vip, p.q.d<? super Boolean> continuation);

    Object deleteInactive(p.q.d<? super n_2> continuation);
}
