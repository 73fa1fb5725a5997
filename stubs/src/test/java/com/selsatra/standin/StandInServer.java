// Test stand-in for the platform's HTTP API: the server (JDK HttpsServer + Gson), its handler registry, start/stop and accessors.
package com.selsatra.standin;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.security.KeyPair;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * One server for all the app's hosts (portal.example, cloud.example, cloud-portal.example), told
 * apart by path prefix ({@link Router}); HTTPS on 127.0.0.1:443 by default.
 * <p>
 * System properties: {@code standin.port} (default 443, or 8080 with standin.http), {@code standin.bind}
 * (127.0.0.1), {@code standin.http=true} (plain HTTP, for curl), {@code standin.dir} (run directory for the
 * key store, hosts file, sms.log, requests.log; default target/standin), {@code standin.tokenSeconds}.
 * <p>
 * {@link #start()} is idempotent per JVM, also across class loaders (Robolectric's sandbox loads its own
 * copy of these classes): all state sits in java.util objects held by the system class loader's copy.
 *
 * <h3>Adding a handler (one class per API area)</h3>
 * Write {@code class XxxHandler implements Handler} in this package; in {@code register} add routes with
 * the full path ({@code r.get(Router.TELEMED + "consultations/{id}", req -> ...)}; {@code r.get/post/put/
 * delete/patch} need a user's token, {@code r.add(verb, path, Access.OPEN|TOKEN, ...)} for others). Read
 * input with {@link Req} ({@code query}, {@code queries} for repeated keys, {@code json}, {@code form},
 * {@code parts}, {@code param}, {@code user()}), keep data in {@link Store} tables (seed:
 * {@code stubs/src/test/resources/standin/seed/<table>.json}), answer with {@link Envelope}
 * ({@code ok}, {@code data}, {@code page(req, rows)}, {@code sort}) or throw {@link ApiError} for the
 * envelope's failure. Then add one line {@code HANDLERS.add(new XxxHandler());} to the static block below.
 */
public final class StandInServer {

    /** The API areas, one handler class each. Add a handler with one line here. */
    static final List<Handler> HANDLERS = new ArrayList<>();

    static {
        HANDLERS.add(new OidcHandler());         // /oauth/: connect/token (all grants), connect/userinfo, account/verifycode
        HANDLERS.add(new CloudConfigHandler());  // cloud.example: oauth2/token, crm/cloud list
        HANDLERS.add(new AccountHandler());      // api-operate users/*: detail, passwords, phone, verify codes, authority, menus
        HANDLERS.add(new TenantHandler());       // tenancy, configurations (RSA key), official documents, institution settings, systems
        HANDLERS.add(new DictionaryHandler());   // users, doctors, institutions, offices, service centres, regions, dictionaries
        HANDLERS.add(new PushHandler());         // push/messages, push/devices-login
        HANDLERS.add(new UpdateHandler());       // software-products: last upgrade + download
        HANDLERS.add(new ConsultHandler());      // api-telemed consultations/*: lists, apply, audit, schedule, sign, control, specimens, assessment, service evaluation
        HANDLERS.add(new ReferralHandler());     // api-telemed referrals/*: apply, audit, accept/refuse, miss, cancel, track, ambulance transport + locations; referral look-ups
        HANDLERS.add(new NoticeHandler());       // api-operate messageapp*, usermessageapp* (lists, ticker, read, pin, delete, leave), notify sources; api-dms medias
        HANDLERS.add(new FollowUpHandler());     // api-telemed follow-up/*: plans, records, end; api-cloudpacs Config/DicDefine/Multiple (follow-up periods)
        HANDLERS.add(new CaseDiscussionHandler()); // api-telemed casediscuss*, case/*: case discussions and case shares
        HANDLERS.add(new OperateMeetingHandler()); // api-operate meetings, meetings/join-info: a business's video meeting
        HANDLERS.add(new IdcasHandler());        // api-idcas: archive exams, report/image/film links, revise history, shares, sys params, ward rounds, document tags
        HANDLERS.add(new DocumentHandler());     // /doc/ document server: upload/exam-document, download/document-id
        HANDLERS.add(new CloudPacsHandler());    // api-cloudpacs: report tasks, exams, locks, reports, critical values, disease cards, attentions, templates
        HANDLERS.add(new CaHandler());           // api-ability ca/push, ca/verify: CA signatures of reports and consultations
        HANDLERS.add(new VideoMeetingHandler()); // api-ability meeting-manage/*, definitions/enums: video meetings (reserve, instant, join, room, summaries, attachments, statistics)
        HANDLERS.add(new QualityHandler());      // api-quality flight-tasks/*, media/image: QC tasks, templates, scores, evaluations, pictures
    }

    /** State shared by every copy of this class in the JVM (only the system class loader's copy is used). */
    private static final Map<String, Object> SHARED = Collections.synchronizedMap(new LinkedHashMap<String, Object>());

    private final Map<String, Object> state;
    private final Store store;

    private StandInServer(Map<String, Object> state) {
        this.state = state;
        this.store = new Store(state);
    }

    /** Starts the server once per JVM and returns it (a running one is returned as it is). */
    public static StandInServer start() {
        Map<String, Object> state = shared();
        synchronized (state) {
            StandInServer s = new StandInServer(state);
            if (state.get("server") == null) {
                try {
                    s.boot();
                } catch (Exception e) {
                    throw new IllegalStateException("stand-in server failed to start: " + e, e);
                }
            }
            return s;
        }
    }

    public Store store() {
        return store;
    }

    /** The latest unused SMS code the stand-in "sent" to phone (null if none). */
    public String smsCodeFor(String phone) {
        return Sms.latest(store, phone);
    }

    /** Base64 X.509 public key that configurations?key=TransmissionSecurity.RSA.PublicKey returns. */
    public String publicKey() {
        return Rsa.publicKeyBase64(keyPair());
    }

    public KeyPair keyPair() {
        return (KeyPair) state.get("keyPair");
    }

    public File dir() {
        return (File) state.get("dir");
    }

    public int port() {
        return (Integer) state.get("port");
    }

    public boolean https() {
        return Boolean.TRUE.equals(state.get("https"));
    }

    /** Root URL under which the app reaches a host, e.g. "https://portal.example/" (plain mode: "http://127.0.0.1:8080/"). */
    public String baseUrl(String host) {
        if (https()) {
            return "https://" + host + (port() == 443 ? "" : ":" + port()) + "/";
        }
        String bind = (String) state.get("bind");
        return "http://" + ("0.0.0.0".equals(bind) ? "127.0.0.1" : bind) + ":" + port() + "/";
    }

    private void boot() throws Exception {
        boolean https = !Boolean.getBoolean("standin.http");
        String bind = System.getProperty("standin.bind", "127.0.0.1");
        int port = Integer.getInteger("standin.port", https ? 443 : 8080);
        File dir = new File(System.getProperty("standin.dir", "target/standin")).getAbsoluteFile();
        dir.mkdirs();
        state.put("dir", dir);
        state.put("bind", bind);
        state.put("https", https);
        state.put("keyPair", Rsa.generate());

        HttpServer server;
        if (https) {
            HttpsServer s = HttpsServer.create(new InetSocketAddress(bind, port), 64);
            s.setHttpsConfigurator(new HttpsConfigurator(Tls.serverContext(dir)));
            Tls.trustInThisJvm(dir);
            server = s;
        } else {
            server = HttpServer.create(new InetSocketAddress(bind, port), 64);
        }
        state.put("port", server.getAddress().getPort());

        Map<String, String> ph = store.placeholders();
        ph.put("portal", baseUrl("portal.example"));
        ph.put("cloud", baseUrl("cloud.example"));
        ph.put("cloud-portal", baseUrl("cloud-portal.example"));
        ph.put("rsa.public", publicKey());

        final File log = new File(dir, "requests.log");
        final boolean verbose = Boolean.getBoolean("standin.verbose");
        Router router = new Router(store, line -> {
            String text = new SimpleDateFormat("HH:mm:ss.SSS").format(new Date()) + " " + line + "\n";
            if (verbose) {
                System.err.print("stand-in " + text);
            }
            try {
                Files.write(log.toPath(), text.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            } catch (IOException ignored) {
                // the log is a convenience only
            }
        });
        for (Handler h : HANDLERS) {
            h.register(router, this);
        }
        server.createContext("/", router);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-http");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        state.put("server", server);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> shared() {
        try {
            Class<?> c = Class.forName(StandInServer.class.getName(), true, ClassLoader.getSystemClassLoader());
            if (c != StandInServer.class) {
                Field f = c.getDeclaredField("SHARED");
                f.setAccessible(true);
                return (Map<String, Object>) f.get(null);
            }
        } catch (ReflectiveOperationException | LinkageError | SecurityException e) {
            // this copy is not visible to the system class loader: it keeps its own state
        }
        return SHARED;
    }

    /** Runs the stand-in until the process is killed and prints where it listens. */
    public static void main(String[] args) throws Exception {
        StandInServer s = start();
        System.out.println("stand-in listening on " + s.state.get("bind") + ":" + s.port() + (s.https() ? " (https)" : " (http)"));
        for (String h : Tls.HOSTS) {
            System.out.println("  " + s.baseUrl(h));
        }
        System.out.println("run dir " + s.dir() + (s.https() ? "\nclient JVM options: " + String.join(" ", Tls.jvmArgs(s.dir())) : ""));
        Thread.currentThread().join();
    }
}
