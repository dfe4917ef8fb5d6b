package com.talrenia.vpnlib.repo;

import app.vpn.dao.ServerDao;
import j.y.n_2;

/**
 * VpnDatabase_Impl supplies the table setup and the ServerDao instance.
 */
public abstract class VpnDatabase extends n_2 {
    public abstract ServerDao vpnServerDao();
}
