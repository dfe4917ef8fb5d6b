/*
 * Value type that pairs a country code, or the "autoConnect" entry used by the list, with its
 * server count; equality, hash and text form all use both fields.
 */
package app.vpn.server.select;

import kotlin.jvm.internal.Intrinsics;

public final class VpnCountryInfo {
    public final String countryName;
    public final int serverCount;

    public VpnCountryInfo(String countryName, int serverCount) {
        Intrinsics.checkNotNullParameter(countryName, "countryName");
        this.countryName = countryName;
        this.serverCount = serverCount;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof VpnCountryInfo) {
                VpnCountryInfo other = (VpnCountryInfo) o;
                if (Intrinsics.areEqual(this.countryName, other.countryName) && this.serverCount == other.serverCount) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String name = this.countryName;
        int nameHash = name != null ? name.hashCode() : 0;
        // Computed as name hash * 31 + count, consistent with equals. The null branch is never
        // taken because the constructor rejects a null name.
        return nameHash * 31 + this.serverCount;
    }

    @Override
    public String toString() {
        return "VpnCountryInfo(countryName=" + this.countryName + ", serverCount=" + this.serverCount + ")";
    }
}
