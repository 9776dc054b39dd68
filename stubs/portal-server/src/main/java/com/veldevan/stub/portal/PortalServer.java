// Stand-in for the product's portal server (not available here): an HTTPS server on loopback
// with a self-signed certificate, serving the portal REST paths the app's two client layers use.
package com.veldevan.stub.portal;

import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Serves every route under /v1/ (also without the prefix): the legacy server "host:port/v1/",
 * the auth server's token endpoint and the newer client's base URL can all point at {@link #baseUrl()}.
 */
public final class PortalServer {
    /** Password of the key store and of the trust store file. */
    public static final String STORE_PASSWORD = "changeit";

    private final Store store;
    private final Http http;
    private final HttpsServer server;
    private final Path trustStore;
    private final X509TrustManager trustManager;
    private final SSLContext clientContext;

    /** Starts on 127.0.0.1:port (0 = a free port) with a fresh self-signed certificate in a temp dir. */
    public static PortalServer start(int port, Path seed) throws IOException {
        return start(port, seed, null);
    }

    /** As above; keyStore (PKCS12, {@link #STORE_PASSWORD}) is used if it exists, else made there. */
    public static PortalServer start(int port, Path seed, Path keyStore) throws IOException {
        try {
            return new PortalServer(port, Store.load(seed), keyStore);
        } catch (GeneralSecurityException | InterruptedException e) {
            throw new IOException(e);
        }
    }

    private PortalServer(int port, Store store, Path keyStore) throws IOException, GeneralSecurityException, InterruptedException {
        this.store = store;
        http = new Http(store);
        SignInApi.register(http, store);
        TripsApi.register(http, store);
        ScoreApi.register(http, store);
        RemoteDiagnosticsApi.register(http, store);
        DashboardApi.register(http, store);
        GamificationApi.register(http, store);
        VehicleApi.register(http, store);
        NotificationsApi.register(http, store);
        PlacesApi.register(http, store);
        ServiceJobsApi.register(http, store);
        VehicleLocationApi.register(http, store);
        SharesApi.register(http, store);
        SignInVariantsApi.register(http, store);
        BankIdApi.register(http, store);
        AssistanceApi.register(http);
        FuelApi.register(http, store);
        FrameworkApi.register(http, store);

        boolean temp = keyStore == null;
        if (temp) {
            Path dir = Files.createTempDirectory("portal-stub");
            dir.toFile().deleteOnExit();
            keyStore = dir.resolve("portal-keystore.p12");
        }
        if (!Files.exists(keyStore)) makeKeyStore(keyStore);
        if (temp) keyStore.toFile().deleteOnExit();
        char[] pass = STORE_PASSWORD.toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keyStore)) { ks.load(in, pass); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext serverContext = SSLContext.getInstance("TLS");
        serverContext.init(kmf.getKeyManagers(), null, null);

        // A trust store holding only this certificate, as a file (for another JVM) and as a context.
        Certificate cert = ks.getCertificate(ks.aliases().nextElement());
        KeyStore ts = KeyStore.getInstance("PKCS12");
        ts.load(null, null);
        ts.setCertificateEntry("portal-stub", cert);
        trustStore = keyStore.resolveSibling("portal-truststore.p12");
        try (OutputStream out = Files.newOutputStream(trustStore)) { ts.store(out, pass); }
        if (temp) trustStore.toFile().deleteOnExit();
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ts);
        trustManager = (X509TrustManager) tmf.getTrustManagers()[0];
        clientContext = SSLContext.getInstance("TLS");
        clientContext.init(null, tmf.getTrustManagers(), null);

        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(serverContext));
        server.createContext("/", this::handle);
        server.start();
    }

    /** CN=localhost, SAN localhost and the loopback address, made by the JDK's keytool. */
    private static void makeKeyStore(Path ks) throws IOException, InterruptedException {
        Files.createDirectories(ks.toAbsolutePath().getParent());
        String keytool = Path.of(System.getProperty("java.home"), "bin", "keytool").toString();
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "portal-stub", "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "3650", "-dname", "CN=localhost",
                "-ext", "SAN=dns:localhost,ip:" + InetAddress.getLoopbackAddress().getHostAddress(),
                "-storetype", "PKCS12", "-keystore", ks.toString(), "-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD, "-noprompt")
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        if (p.waitFor() != 0) throw new IOException("keytool could not make " + ks);
    }

    private void handle(HttpExchange ex) throws IOException {
        Http.Reply reply;
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/(v1/)?", "");
            synchronized (store) {
                reply = http.route(ex, path);
            }
        } catch (JsonParseException | IllegalStateException | NumberFormatException e) {
            reply = Http.Reply.message(400, "The request is invalid: " + e.getMessage());
        } catch (Exception e) {
            reply = Http.Reply.message(500, "An error has occurred: " + e);
        }
        byte[] body = reply.body();
        ex.getResponseHeaders().set("Content-Type", reply.type());
        ex.sendResponseHeaders(reply.status(), body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    public int port() { return server.getAddress().getPort(); }

    /** https://localhost:PORT/v1/ ; the legacy "server" value is this without "https://". */
    public String baseUrl() { return "https://localhost:" + port() + "/v1/"; }

    /** PKCS12 file trusting only this server's certificate (password {@link #STORE_PASSWORD}). */
    public Path trustStore() { return trustStore; }

    /** Trusts only this server's certificate (HttpsURLConnection; OkHttp with trustManager()). */
    public SSLContext sslContext() { return clientContext; }

    public X509TrustManager trustManager() { return trustManager; }

    public Store store() { return store; }

    public void stop() { server.stop(0); }

    /** Args: [port (0 = free)] [seed file, default stubs/portal-server/seed.json] [key store file]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Path seed = Path.of(args.length > 1 ? args[1] : "stubs/portal-server/seed.json");
        PortalServer s = start(port, seed, args.length > 2 ? Path.of(args[2]) : null);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("Portal stub serving " + s.baseUrl() + " ; trust store " + s.trustStore()
                + " (PKCS12, password " + STORE_PASSWORD + ")");
    }
}
