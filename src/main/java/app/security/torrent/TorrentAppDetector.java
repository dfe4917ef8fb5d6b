/*
 * Singleton namespace for a fixed set of Android package ids of torrent clients and related apps.
 * The set is filled once, when the class loads, by an anonymous HashSet subclass. No lookup method
 * is given, so callers test membership on the public set directly.
 */
package app.security.torrent;

import java.util.HashSet;

public final class TorrentAppDetector {
    /**
     * Eager singleton. The class has no instance state, so this object carries no data of its own.
     */
    public static final TorrentAppDetector instance = new TorrentAppDetector();

    // Package names of torrent client apps
    public static final HashSet<String> torrentPackages = new HashSet<String>() {
        {
            // Matching is exact and case-sensitive, so an entry such as com.Kumargoura.torrent
            // must match the package id letter for letter.
            add("com.bittorrent.client");
            add("com.bittorrent.client.pro");
            add("com.utorrent.client");
            add("com.utorrent.client.pro");
            add("com.bittorrent.bundle");
            add("com.delphicoder.flud");
            add("com.mobilityflow.torrent");
            add("com.vuze.torrent.downloader");
            add("hu.tagsoft.ttorrent.lite");
            add("com.teeonsoft.ztorrent");
            add("co.we.torrent");
            add("com.ap.transmission.btc");
            add("com.torrentsearch.magnetsearch");
            add("net.yupol.transmissionremote.app");
            add("com.gabordemko.torrnado");
            // This repeated id makes add return false and leaves the set unchanged. The same holds
            // for the second net.yupol.transmissionremote.app and com.Kumargoura.torrent.
            add("hu.tagsoft.ttorrent.lite");
            add("com.Kumargoura.torrent");
            add("com.halle.torrentdownloader");
            add("intelligems.torrdroid");
            add("com.frostwire.android");
            add("com.foossi.bitcloud");
            add("com.delphicoder.flud.paid");
            add("com.kelmatech.torrentsearchengine.app");
            add("com.biglybt.android.client");
            add("com.AndroidA.DroiDownloader");
            add("com.mediastream.torrentdownloader");
            add("com.vuze.android.remote");
            add("org.btorrent.hgcor");
            add("com.akingi.torrent");
            add("net.yupol.transmissionremote.app");
            add("ru.jsql.android.torrent");
            add("com.neogb.rtac");
            add("com.Kumargoura.torrent");
            add("com.haris.coding.muvi");
            add("torrentvillalite.romreviewer.com");
            add("smartsolutions.torrent.bittorrent.torrents.torrentclient");
            add("com.bugfiesta.torrenthunter");
        }
    };
}
