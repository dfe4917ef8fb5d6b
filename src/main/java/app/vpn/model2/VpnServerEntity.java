/*
 * Mutable record for one VPN server row: address, tier flag, latency, traffic counters, usage
 * count and timestamps. toVpnServer maps the row to the vpnlib VpnServer bean. equals, hashCode
 * and toString follow data-class style over the constructor fields and leave recordId out.
 */
package app.vpn.model2;

import com.talrenia.vpnlib.bean.VpnServer;

import kotlin.jvm.internal.Intrinsics;

public final class VpnServerEntity {
    /**
     * Only the five string fields are null-checked; numbers are stored as given, with no range
     * checks. recordId is not a parameter and stays 0 until assigned.
     */
    public VpnServerEntity(String country, String title, String ip, int port, String vip, String hostname, long ping, long uploadBytes, long downloadBytes, long usageCount, long userSelected, long createAt, long lastUsedAt, long lastSpeedtestAt, int status) {
        Intrinsics.checkNotNullParameter(country, "country");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(ip, "ip");
        Intrinsics.checkNotNullParameter(vip, "vip");
        Intrinsics.checkNotNullParameter(hostname, "hostname");
        this.country = country;
        this.title = title;
        this.ip = ip;
        this.port = port;
        this.vip = vip;
        this.hostname = hostname;
        this.ping = ping;
        this.uploadBytes = uploadBytes;
        this.downloadBytes = downloadBytes;
        this.usageCount = usageCount;
        this.userSelected = userSelected;
        this.createAt = createAt;
        this.lastUsedAt = lastUsedAt;
        this.lastSpeedtestAt = lastSpeedtestAt;
        this.status = status;
    }

    /**
     * Left out of equals, hashCode and toString, so two rows with different ids but the same data
     * compare equal.
     */
    public long recordId;
    public String country;
    public String title;
    public String ip;
    public int port;
    public String vip;
    public String hostname;
    public long ping;
    public long uploadBytes;
    public long downloadBytes;
    public int status;
    public long usageCount;
    public long userSelected;
    public long createAt;
    public long lastUsedAt;
    public long lastSpeedtestAt;

    public final VpnServer toVpnServer(){
        // Passes hostname before ip and downloadBytes before uploadBytes. Reordering these would
        // silently swap values of the same type. usageCount, userSelected, the three timestamps
        // and status are not carried over, and the literal 0, the nulls and 15488 are fixed
        // arguments.
        return new VpnServer(country, title, hostname, ip, port, vip, ping, 0, downloadBytes, uploadBytes, null, null, null, null, 15488, null);
    }

    @Override
    public boolean equals(Object other) {
        // Identity short-cut. The instanceof test below also rejects null, and because the class
        // is final no subclass can break symmetry.
        if (this == other) return true;
        if (!(other instanceof VpnServerEntity)) return false;

        VpnServerEntity that = (VpnServerEntity) other;

        // Intrinsics.areEqual is null-tolerant equality, consistent with the null guards in
        // hashCode.
        if (!Intrinsics.areEqual(this.country, that.country)) return false;
        if (!Intrinsics.areEqual(this.title, that.title)) return false;
        if (!Intrinsics.areEqual(this.ip, that.ip)) return false;
        if (this.port != that.port) return false;
        if (!Intrinsics.areEqual(this.vip, that.vip)) return false;
        if (!Intrinsics.areEqual(this.hostname, that.hostname)) return false;
        if (this.ping != that.ping) return false;
        if (this.uploadBytes != that.uploadBytes) return false;
        if (this.downloadBytes != that.downloadBytes) return false;
        if (this.usageCount != that.usageCount) return false;
        if (this.userSelected != that.userSelected) return false;
        if (this.createAt != that.createAt) return false;
        if (this.lastUsedAt != that.lastUsedAt) return false;
        if (this.lastSpeedtestAt != that.lastSpeedtestAt) return false;
        if (this.status != that.status) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Folds the same fields equals compares, with multiplier 31, so equal objects hash
        // equally; a null string contributes 0.
        int result = country != null ? country.hashCode() : 0;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (ip != null ? ip.hashCode() : 0);
        result = 31 * result + port;
        result = 31 * result + (vip != null ? vip.hashCode() : 0);
        result = 31 * result + (hostname != null ? hostname.hashCode() : 0);
        // Long.hashCode XORs the high and low 32 bits, so for example a ping of 5 hashes to 5.
        result = 31 * result + Long.hashCode(ping);
        result = 31 * result + Long.hashCode(uploadBytes);
        result = 31 * result + Long.hashCode(downloadBytes);
        result = 31 * result + Long.hashCode(usageCount);
        result = 31 * result + Long.hashCode(userSelected);
        result = 31 * result + Long.hashCode(createAt);
        result = 31 * result + Long.hashCode(lastUsedAt);
        result = 31 * result + Long.hashCode(lastSpeedtestAt);
        result = 31 * result + status;
        return result;
    }

    @Override
    public String toString(){
        // Fields appear in constructor order; recordId is omitted.
        return "VpnServerEntity(country=" + country + ", title=" + title + ", ip=" + ip + ", port=" + port + ", vip=" + vip + ", hostname=" + hostname + ", ping=" + ping + ", uploadBytes=" + uploadBytes + ", downloadBytes=" + downloadBytes + ", usageCount=" + usageCount + ", userSelected=" + userSelected + ", createAt=" + createAt + ", lastUsedAt=" + lastUsedAt + ", lastSpeedtestAt=" + lastSpeedtestAt + ", status=" + status + ")";
    }
}
