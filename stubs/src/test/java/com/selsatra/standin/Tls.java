// Test stand-in for the platform's HTTP API: the hosts file and the key store (server key + client trust) for runs.
package com.selsatra.standin;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The app's built-in addresses are https://portal.example/, https://cloud.example/ and
 * https://cloud-portal.example/. A run maps these names to 127.0.0.1 with
 * {@code -Djdk.net.hosts.file=<dir>/hosts} (read once when the JVM starts) and trusts the stand-in
 * with {@code -Djavax.net.ssl.trustStore=<dir>/standin.jks -Djavax.net.ssl.trustStorePassword=changeit};
 * {@link #jvmArgs(File)} gives both. The key store is made once with the JDK's keytool (self-signed,
 * SAN = the three names, localhost, 127.0.0.1) and reused while it exists.
 */
public final class Tls {
    public static final String[] HOSTS = {"portal.example", "cloud.example", "cloud-portal.example"};
    public static final String PASSWORD = "changeit";
    public static final String ALIAS = "standin";

    private Tls() {
    }

    /** &lt;dir&gt;/standin.jks, generated if absent. */
    public static synchronized File keyStore(File dir) throws IOException, InterruptedException {
        File jks = new File(dir, "standin.jks");
        if (jks.isFile() && jks.length() > 0) {
            return jks;
        }
        dir.mkdirs();
        StringBuilder san = new StringBuilder("SAN=");
        for (String h : HOSTS) {
            san.append("dns:").append(h).append(',');
        }
        san.append("dns:localhost,ip:127.0.0.1");
        String keytool = new File(System.getProperty("java.home"), "bin/keytool").getPath();
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", ALIAS, "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "3650", "-dname", "CN=" + HOSTS[0] + ", O=Stand-in", "-ext", san.toString(),
                "-keystore", jks.getPath(), "-storetype", "JKS", "-storepass", PASSWORD, "-keypass", PASSWORD)
                .redirectErrorStream(true).start();
        String out = new String(Req.readAll(p.getInputStream()), StandardCharsets.UTF_8);
        if (p.waitFor() != 0 || !jks.isFile()) {
            throw new IOException("keytool failed: " + out);
        }
        return jks;
    }

    /** &lt;dir&gt;/hosts mapping the stand-in's names to 127.0.0.1 (for -Djdk.net.hosts.file). */
    public static File hostsFile(File dir) throws IOException {
        dir.mkdirs();
        File f = new File(dir, "hosts");
        Files.write(f.toPath(), ("127.0.0.1 " + String.join(" ", HOSTS) + " localhost\n").getBytes(StandardCharsets.UTF_8));
        return f;
    }

    /** JVM options for a run that reaches the stand-in under its https names. */
    public static String[] jvmArgs(File dir) throws IOException, InterruptedException {
        return new String[]{
                "-Djdk.net.hosts.file=" + hostsFile(dir).getAbsolutePath(),
                "-Djavax.net.ssl.trustStore=" + keyStore(dir).getAbsolutePath(),
                "-Djavax.net.ssl.trustStorePassword=" + PASSWORD};
    }

    /** Trusts the stand-in's certificate in this JVM when no trust store was chosen on the command line. */
    public static void trustInThisJvm(File dir) throws IOException, InterruptedException {
        if (System.getProperty("javax.net.ssl.trustStore") == null) {
            System.setProperty("javax.net.ssl.trustStore", keyStore(dir).getAbsolutePath());
            System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        }
    }

    /** Server-side SSL context from the key store. */
    public static SSLContext serverContext(File dir) throws Exception {
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(keyStore(dir))) {
            ks.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    /** Writes hosts + key store into the directory given as argument (default target/standin) and prints the JVM options. */
    public static void main(String[] args) throws Exception {
        File dir = new File(args.length > 0 ? args[0] : "target/standin");
        System.out.println(String.join(" ", jvmArgs(dir)));
    }
}
