// Stand-in for the geocoding service GeocoderClient asks: a small HTTPS server on this machine that
// answers GET /api/search from the addresses in addresses.tsv, in the service's response format. A
// query of words finds the addresses that hold them all; a query "latitude,longitude" finds the
// nearest address first. start() makes a certificate for 127.0.0.1 with the JDK's keytool, has this
// run's HTTPS connections trust it beside the usual authorities, and points GeocoderClient at the
// server through the system property geocoder.url.
package geocoder;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GeocoderServer {
    private static final String[] FIELDS = {"country", "isocode", "region", "locality", "sublocality", "street", "building", "postal_code"};
    private static String url;

    private GeocoderServer() {
    }

    /** Starts the server once per run and returns its search URL. */
    public static synchronized String start() throws Exception {
        if (url != null)
            return url;
        char[] password = "geocoder".toCharArray();
        File store = new File(Files.createTempDirectory("geocoder").toFile(), "server.p12");
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "server",
                "-keyalg", "EC", "-groupname", "secp256r1", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-validity", "2",
                "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "geocoder", "-keypass", "geocoder")
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        if (keytool.waitFor() != 0)
            throw new IllegalStateException("keytool failed");
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext serverContext = SSLContext.getInstance("TLS");
        serverContext.init(keyManagers.getKeyManagers(), null, null);
        // Port 0 lets the system choose a free loopback port, which the URL reads back below.
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(serverContext));
        server.createContext("/api/search", GeocoderServer::search);
        server.start();

        X509Certificate own = (X509Certificate) keys.getCertificate("server");
        TrustManagerFactory authorities = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        authorities.init((KeyStore) null);
        X509TrustManager usual = (X509TrustManager) authorities.getTrustManagers()[0];
        SSLContext clientContext = SSLContext.getInstance("TLS");
        clientContext.init(null, new TrustManager[] {new X509TrustManager() {
            public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                usual.checkClientTrusted(chain, authType);
            }

            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                if (!chain[0].equals(own))
                    usual.checkServerTrusted(chain, authType);
            }

            public X509Certificate[] getAcceptedIssuers() {
                return usual.getAcceptedIssuers();
            }
        }}, null);
        HttpsURLConnection.setDefaultSSLSocketFactory(clientContext.getSocketFactory());
        url = "https://127.0.0.1:" + server.getAddress().getPort() + "/api/search";
        System.setProperty("geocoder.url", url);
        return url;
    }

    private static void search(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        byte[] body;
        int status = 200;
        // Only a non-empty api_key is required; its value is never compared with anything.
        if (params.getOrDefault("api_key", "").isEmpty()) {
            status = 401;
            body = "{\"error\":\"api_key required\"}".getBytes(StandardCharsets.UTF_8);
        } else {
            JSONArray results = new JSONArray();
            try {
                for (String[] address : find(params.getOrDefault("q", ""), Integer.parseInt(params.getOrDefault("limit", "10"))))
                    results.put(result(address));
                body = new JSONObject().put("results", results).toString().getBytes(StandardCharsets.UTF_8);
            } catch (JSONException e) {
                throw new IOException(e);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static List<String[]> find(String query, int limit) throws IOException {
        List<String[]> addresses = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(GeocoderServer.class.getResourceAsStream("addresses.tsv"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; )
                if (!line.startsWith("#"))
                    addresses.add(line.split("\t"));
        }
        String[] point = query.split(",");
        if (point.length == 2 && point[0].trim().matches("-?\\d+(\\.\\d+)?") && point[1].trim().matches("-?\\d+(\\.\\d+)?")) {
            double lat = Double.parseDouble(point[0]), lon = Double.parseDouble(point[1]);
            // Column 9 is latitude and column 8 is longitude. Longitude differences are scaled by
            // cos(latitude), so at 60° one degree of longitude weighs as half a degree of
            // latitude.
            addresses.sort(Comparator.comparingDouble(a -> Math.hypot(Double.parseDouble(a[9]) - lat, (Double.parseDouble(a[8]) - lon) * Math.cos(Math.toRadians(lat)))));
        } else {
            // Every word must occur somewhere in the line's joined columns; "Main St., 5" gives
            // main, st and 5. An empty query yields [""], which every line contains, so all
            // addresses pass up to the limit.
            String[] words = query.toLowerCase(Locale.ROOT).split("[\\s,.]+");
            addresses.removeIf(a -> {
                String text = String.join(" ", a).toLowerCase(Locale.ROOT);
                for (String word : words)
                    if (!text.contains(word))
                        return true;
                return false;
            });
        }
        return addresses.subList(0, Math.min(limit, addresses.size()));
    }

    private static JSONObject result(String[] a) throws JSONException {
        JSONObject details = new JSONObject();
        for (int i = 0; i < FIELDS.length; i++)
            details.put(FIELDS[i], a[i]);
        return new JSONObject().put("address_details", details)
                .put("address", a[0] + ", " + a[3] + ", " + a[5] + ", " + a[6])
                .put("pin", new JSONArray().put(Double.parseDouble(a[8])).put(Double.parseDouble(a[9])))
                .put("type", "building");
    }
}
