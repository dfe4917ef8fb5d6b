/*
 * A Room database base class whose only abstract member supplies the ServerDao.
 */
package com.talrenia.vpnlib.repo;

import app.vpn.dao.ServerDao;
import androidx.room.RoomDatabase;

public abstract class VpnDatabase extends RoomDatabase {
    public abstract ServerDao vpnServerDao();
}
