// Stand-in TLS identity for the servers on this machine (VPN backend API, VPN server over TLS):
// a self-signed certificate for 127.0.0.1 made with the JDK's keytool, and the trust store a test
// points the JVM at (javax.net.ssl.trustStore) so the app's own TLS clients accept it.
package standin.vpn;

import java.io.File;
import java.io.FileInputStream;
import java.security.KeyStore;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInTls {
    public static final char[] PASSWORD = "standin".toCharArray();
    private static SSLContext serverContext;

    public static synchronized File keyStore() throws Exception {
        File dir = new File("target", "standin");
        File file = new File(dir, "standin.p12");
        if (!file.exists()) {
            dir.mkdirs();
            String keytool = new File(System.getProperty("java.home"), "bin/keytool").getPath();
            Process p = new ProcessBuilder(keytool, "-genkeypair", "-keyalg", "RSA", "-keysize", "2048",
                "-alias", "standin", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1,dns:localhost",
                "-validity", "3650", "-storetype", "PKCS12", "-keystore", file.getPath(),
                "-storepass", new String(PASSWORD), "-keypass", new String(PASSWORD))
                .redirectErrorStream(true).start();
            p.getInputStream().readAllBytes();
            if (!p.waitFor(60, TimeUnit.SECONDS) || p.exitValue() != 0) {
                throw new IllegalStateException("keytool failed");
            }
        }
        return file;
    }

    /** Makes the JVM's default trust (used by OkHttp and SSLContext.init(null,...)) accept the certificate. */
    public static void trustInThisJvm() throws Exception {
        System.setProperty("javax.net.ssl.trustStore", keyStore().getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", new String(PASSWORD));
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    public static synchronized SSLContext serverContext() throws Exception {
        if (serverContext == null) {
            // first, as the platform's TLS (Conscrypt under Robolectric) keeps the default trust it
            // finds when the first SSLContext is set up
            trustInThisJvm();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (FileInputStream in = new FileInputStream(keyStore())) {
                ks.load(in, PASSWORD);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, PASSWORD);
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            serverContext = ctx;
        }
        return serverContext;
    }
}
