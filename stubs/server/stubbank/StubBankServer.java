/*
 * Stand-in for the bank's servers (stub bank server): one loopback HTTP server, built on okhttp3 mockwebserver,
 * that answers the app's main API, quick API, token gateway, branch locator and action-cards platform from an
 * in-memory Bank seeded from stubs/server/bank.json. Not part of the app; used by tests and for running the app.
 *
 * Path prefixes (see src/main/res/values/strings_servers.xml):
 *   /mobile/  main API (kb_base_url)        /quick/   quick API (kb_quick_url)
 *   /gateway/ token gateway (kb_apigee_url) /locator/ branch locator (kb_nzpost_locator_api_url)
 *   /atomic   action cards (atomic_api_host, REST and WebSocket: a handler may return a MockResponse upgrade)
 *   /admin/service  GET the service switches, POST {"Unavailable": true, ...} to change them.
 * Each area of the API registers its endpoints in a class of its own, listed in AREAS.
 */
package stubbank;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.net.InetAddress;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public final class StubBankServer implements AutoCloseable {
    /** The fixed port that the string resources name. */
    public static final int PORT = 18480;
    public static final String MAIN = "mobile", QUICK = "quick", GATEWAY = "gateway", LOCATOR = "locator", ATOMIC = "atomic";
    static final String SESSION_COOKIE = "KBSESSION";
    private static final Gson GSON = new Gson();

    /** Each area of the bank's API adds its endpoints here (one class per area). */
    private static final List<Consumer<StubBankServer>> AREAS = List.of(
            AuthenticationApi::register, SecurityApi::register, QuickInfoApi::register,
            CommunicationApi::register, TokenApi::register, PaymentsApi::register, ScheduledPaymentsApi::register, AccountsApi::register,
            ActionCardsApi::register, AccountDetailsApi::register, CardsApi::register,
            InsurancesApi::register, SettingsApi::register, ContactDetailsApi::register,
            StatementsApi::register, ObjectsApi::register, ProductApi::register, ComplianceApi::register,
            LocatorApi::register, InvestmentsApi::register,
            LendingApi::register,
            PayeesApi::register, TaxApi::register,
            PendingTransactionsApi::register, DirectDebitsApi::register,
            TravelNoticesApi::register);

    /** An endpoint: returns a JsonObject (sent as JSON), a MockResponse (sent as it is), null (empty 200) or PASS. */
    public interface Handler { Object handle(Call call) throws Exception; }

    /** Returned by an endpoint that leaves the call to the next one on the same path (e.g. another adaptive request). */
    public static final Object PASS = new Object();

    private record Route(String method, String host, Pattern path, List<String> names, boolean auth, Handler handler) { }

    public final Bank bank;
    private final MockWebServer server = new MockWebServer();
    private final List<Route> routes = new ArrayList<>();
    private boolean verbose;

    public StubBankServer(Bank bank) {
        this.bank = bank;
        AREAS.forEach(area -> area.accept(this));
    }

    /** Starts a server over the seed file (system property stubbank.data, else stubs/server/bank.json); port 0 = any free port. */
    public static StubBankServer start(int port) throws Exception {
        for (int waited = 0; ; waited++) {
            StubBankServer s = new StubBankServer(Bank.load(Path.of(System.getProperty("stubbank.data", "stubs/server/bank.json"))));
            try {
                s.listen(port);
                return s;
            } catch (java.net.BindException busy) { // another test run holds the port: wait for it, up to ten minutes
                if (waited == 600) throw busy;
                Thread.sleep(1000);
            }
        }
    }

    public static void main(String[] args) throws Exception {
        StubBankServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
        s.verbose = true;
        System.out.println("Stub bank server on " + s.url(MAIN) + " (also /" + QUICK + "/, /" + GATEWAY + "/, /"
                + LOCATOR + "/, /" + ATOMIC + ", /admin/service)");
        Thread.currentThread().join();
    }

    public void listen(int port) throws Exception {
        Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
        server.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest request) {
                try {
                    server.takeRequest(0, TimeUnit.MILLISECONDS); // keep no history: the bank's state is what counts
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                synchronized (bank) {
                    return StubBankServer.this.dispatch(request);
                }
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), port);
    }

    public int port() { return server.getPort(); }

    /** Base URL of one of the servers, e.g. url(MAIN) = http://127.0.0.1:PORT/mobile/ */
    public String url(String host) { return "http://127.0.0.1:" + port() + "/" + host + "/"; }

    @Override public void close() throws Exception { server.shutdown(); }

    /** Registers an endpoint that anyone may call; path is relative to the host's prefix and may hold {name} segments. */
    public void on(String method, String host, String path, Handler handler) { add(method, host, path, false, handler); }

    /** Registers an endpoint that needs a logged-in session; without one it answers Success and Authenticated false. */
    public void onAuth(String method, String host, String path, Handler handler) { add(method, host, path, true, handler); }

    private void add(String method, String host, String path, boolean auth, Handler handler) {
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
        while (m.find()) names.add(m.group(1));
        routes.add(new Route(method, host, Pattern.compile(path.replaceAll("\\{\\w+}", "([^/]+)")), names, auth, handler));
    }

    private MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath().substring(1);
        int slash = path.indexOf('/');
        String host = slash < 0 ? path : path.substring(0, slash), rest = slash < 0 ? "" : path.substring(slash + 1);
        if (verbose) System.out.println(request.getMethod() + " " + request.getPath());
        try {
            if (host.equals("admin") && rest.equals("service")) {
                if ("POST".equals(request.getMethod())) {
                    JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject().entrySet()
                            .forEach(e -> bank.service.add(e.getKey(), e.getValue()));
                }
                return json(bank.service);
            }
            boolean wrapped = host.equals(MAIN) || host.equals(QUICK);
            if (wrapped && Bank.bool(bank.service, "Unavailable")) {
                return new MockResponse().setResponseCode(503).setBody(Bank.str(bank.service, "OutageMessage"));
            }
            Call call = null; // read once: the body is read as the call is made
            for (Route r : routes) {
                Matcher m = r.path.matcher(rest);
                if (!r.method.equals(request.getMethod()) || !r.host.equals(host) || !m.matches()) continue;
                if (call == null) call = new Call(this, request);
                call.params.clear();
                for (int i = 0; i < r.names.size(); i++) call.params.put(r.names.get(i), m.group(i + 1));
                Object result = r.auth && call.session == null ? Bank.denied() : r.handler.handle(call);
                if (result == PASS) continue;
                if (result instanceof MockResponse mr) return mr;
                MockResponse response = result == null ? new MockResponse()
                        : json(wrapped ? wrap(rest, (JsonObject) result) : (JsonElement) result);
                if (call.setCookie != null) response.addHeader("Set-Cookie", call.setCookie);
                return response;
            }
            System.err.println("stub bank: no endpoint for " + request.getMethod() + " " + request.getPath());
            return new MockResponse().setResponseCode(404);
        } catch (Exception e) {
            e.printStackTrace();
            return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
        }
    }

    /** The main and quick APIs send each result inside a one-key object, e.g. {"PrepareResult": {...}}. */
    private static JsonObject wrap(String path, JsonObject result) {
        JsonObject o = new JsonObject();
        o.add(path.substring(path.lastIndexOf('/') + 1) + "Result", result);
        return o;
    }

    private static MockResponse json(JsonElement body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(GSON.toJson(body));
    }
}
