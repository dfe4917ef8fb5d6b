package app.network;

import app.network.model.IpInfo;

import p.q.d;

import y.f0.f;

public interface ApiService {
    /**
     * ApiClient.requestIpInfo supplies the host that this path is requested against.
     */
    @f("/api/cpi/ip-lookup")
    Object fetchIpInfo(d<? super IpInfo> continuation);
}
