// Stand-in for the app's API server (https://www.server.example/ah_login_api/), which can't be had
// here: a small working replacement on the JDK's own HTTPS server. It reads the students, their
// challenges and results, their money, the sponsors and the store's items from a plain data file
// at start, keeps what the app sends in memory while it runs, and answers each form-encoded POST
// by its tag with a JSON object, as the app's callers read it.
//
// Start: java stubs/server/ApiServer.java [port] [data file]   (default 8642 stubs/server/data.txt)
// The app reaches it through the JVM's proxy setting, -Dhttps.proxyHost=127.0.0.1
// -Dhttps.proxyPort=<port>: the port takes the proxy's CONNECT and tunnels it to the HTTPS server,
// whose certificate for www.server.example is made at start and which the app's JVM is to trust
// (the start prints the options for that).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class ApiServer {
    static final String HOST = "www.server.example";
    static final char[] PASSWORD = "stand-in".toCharArray();

    // Fields of a challenge string, as DashboardActivity.GetSearchResults reads them
    static final int AVERAGETIME = 10, AVERAGESCORE = 11, STUDENTTRYS = 12, MAXSCORE = 13,
            NUMQUESTIONS = 14, MONEY = 17;

    static class Student {
        String password;
        BigDecimal money;
        List<String[]> challenges = new ArrayList<>();
        List<String[]> purchases = new ArrayList<>();
    }

    final Map<String, Student> students = new HashMap<>();
    final Map<String, List<String>> sponsors = new HashMap<>();
    final Map<String, String[]> items = new LinkedHashMap<>();

    public ApiServer(String dataFile) throws IOException {
        for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            String[] f = line.split("\\|");
            if (line.startsWith("#") || f.length < 2) {
                continue;
            }
            switch (f[0]) {
                case "student": // student|database|name|password|money
                    Student s = new Student();
                    s.password = f[3];
                    s.money = new BigDecimal(f[4]);
                    students.put(f[1] + "/" + f[2], s);
                    break;
                case "challenge": // challenge|database|name|the 20 '%'-separated fields
                    students.get(f[1] + "/" + f[2]).challenges.add(f[3].split("%"));
                    break;
                case "sponsor": // sponsor|database|name
                    sponsors.computeIfAbsent(f[1], k -> new ArrayList<>()).add(f[2]);
                    break;
                case "item": // item|id|name|price
                    items.put(f[1], new String[] {f[1], f[2], f[3]});
                    break;
            }
        }
    }

    /** The server's key and certificate, and a store that trusts that certificate alone. */
    Path keys, trusted;

    /**
     * Starts serving on 127.0.0.1 at port (0: any free one), where a proxy's CONNECT is tunnelled
     * to the HTTPS server, and returns the port.
     */
    public int start(int port) throws IOException, GeneralSecurityException, InterruptedException {
        Path folder = Files.createTempDirectory("apiserver");
        keys = folder.resolve("keys.p12");
        trusted = folder.resolve("trusted.p12");
        Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-keystore", keys.toString(), "-storetype", "PKCS12", "-storepass", new String(PASSWORD),
                "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=" + HOST, "-ext", "SAN=dns:" + HOST).redirectErrorStream(true).start();
        keytool.getInputStream().transferTo(OutputStream.nullOutputStream());
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool could not make the server's key");
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keys)) {
            store.load(in, PASSWORD);
        }
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("server", store.getCertificate("server"));
        try (OutputStream out = Files.newOutputStream(trusted)) {
            trust.store(out, PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(store, PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);

        HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/ah_login_api/", this::handle);
        https.start();
        ServerSocket proxy = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accepting = new Thread(() -> {
            while (true) {
                try {
                    Socket client = proxy.accept();
                    new Thread(() -> tunnel(client, https.getAddress().getPort())).start();
                } catch (IOException e) {
                    return;
                }
            }
        });
        accepting.setDaemon(true);
        accepting.start();
        return proxy.getLocalPort();
    }

    /** What a client of this server is to trust: the certificate made at start. */
    public SSLContext clientContext() throws IOException, GeneralSecurityException {
        KeyStore trust = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(trusted)) {
            trust.load(in, PASSWORD);
        }
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagers.init(trust);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(null, trustManagers.getTrustManagers(), null);
        return tls;
    }

    /** Answers a proxy's CONNECT, whichever host it names, and joins the client to the HTTPS server. */
    static void tunnel(Socket client, int httpsPort) {
        try (client; Socket server = new Socket(InetAddress.getLoopbackAddress(), httpsPort)) {
            InputStream in = client.getInputStream();
            // The request's head ends with an empty line
            for (int c, endOfLine = 0; endOfLine < 4 && (c = in.read()) >= 0; ) {
                endOfLine = c == '\r' || c == '\n' ? endOfLine + 1 : 0;
            }
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            Thread up = new Thread(() -> {
                try {
                    in.transferTo(server.getOutputStream());
                    server.shutdownOutput();
                } catch (IOException e) {
                    // the other way closes too
                }
            });
            up.start();
            server.getInputStream().transferTo(client.getOutputStream());
            up.join();
        } catch (IOException | InterruptedException e) {
            // the client went away
        }
    }

    public static void main(String[] args) throws Exception {
        ApiServer server = new ApiServer(args.length > 1 ? args[1] : "stubs/server/data.txt");
        int port = server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8642);
        System.out.println("API server stand-in on 127.0.0.1:" + port + "; the app's JVM takes -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort="
                + port + " -Djavax.net.ssl.trustStore=" + server.trusted + " -Djavax.net.ssl.trustStorePassword=" + new String(PASSWORD));
    }

    void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String reply;
        synchronized (this) {
            reply = answer(params);
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    String answer(Map<String, String> p) {
        String tag = p.getOrDefault("tag", "");
        String database = p.getOrDefault("database", "");
        if (tag.equals("logos")) {
            List<String> names = sponsors.getOrDefault(database, List.of(""));
            StringBuilder json = new StringBuilder("{\"error\":0,\"error_msg\":\"" + names.size() + " sponsors\"");
            for (int i = 1; i <= 10; i++) {
                json.append(",\"sp").append(i).append("\":").append(quote(names.get((i - 1) % names.size())));
            }
            return json.append('}').toString();
        }
        if (tag.equals("login")) {
            Student s = students.get(database + "/" + p.get("name"));
            if (s == null || !s.password.equals(p.get("password"))) {
                return "{\"error\":2,\"error_msg\":\"Incorrect name or password\"}";
            }
            if (s.challenges.isEmpty()) {
                return "{\"error\":1,\"error_msg\":\"No challenges\"}";
            }
            return "{\"error\":0,\"challengelist\":" + list(s.challenges) + "}";
        }
        Student s = students.get(database + "/" + p.get("StudentId"));
        if (s == null) {
            return "{\"error\":1,\"error_msg\":\"Unknown student\"}";
        }
        switch (tag) {
            case "updatescores":
                for (String[] c : s.challenges) {
                    if (c[0].equals(p.get("ChallengeId"))) {
                        BigDecimal dinero = new BigDecimal(p.get("Dinero"));
                        c[AVERAGETIME] = p.get("AverageTime");
                        c[AVERAGESCORE] = p.get("AverageScore");
                        c[STUDENTTRYS] = whole(p.get("StudentTrys"));
                        c[MAXSCORE] = p.get("MaxScore");
                        c[NUMQUESTIONS] = whole(p.get("NumQuestions"));
                        c[MONEY] = plain(new BigDecimal(c[MONEY]).add(dinero));
                        s.money = s.money.add(dinero);
                        return "{\"error\":0,\"money\":\"" + plain(s.money) + "\"}";
                    }
                }
                return "{\"error\":1,\"error_msg\":\"Unknown challenge\"}";
            case "bank":
                return "{\"error\":0,\"money\":\"" + plain(s.money) + "\"}";
            case "store":
                return "{\"error\":0,\"items\":" + list(new ArrayList<>(items.values())) + "}";
            case "buy":
                String[] item = items.get(p.get("ItemId"));
                if (item == null) {
                    return "{\"error\":1,\"error_msg\":\"Unknown item\"}";
                }
                BigDecimal price = new BigDecimal(item[2]);
                if (s.money.compareTo(price) < 0) {
                    return "{\"error\":1,\"error_msg\":" + quote("Not enough money: " + item[1] + " costs $" + item[2]
                            + " and you have $" + plain(s.money) + ".") + "}";
                }
                s.money = s.money.subtract(price);
                s.purchases.add(item);
                return "{\"error\":0,\"item\":" + quote(item[1]) + ",\"money\":\"" + plain(s.money) + "\"}";
            case "purchases":
                return "{\"error\":0,\"purchases\":" + list(s.purchases) + "}";
        }
        return "{\"error\":1,\"error_msg\":\"Unknown tag\"}";
    }

    // A database column of whole numbers keeps "10.0" as 10
    static String whole(String number) {
        return String.valueOf((long) Double.parseDouble(number));
    }

    static String plain(BigDecimal amount) {
        return amount.stripTrailingZeros().toPlainString();
    }

    static String list(List<String[]> rows) {
        StringBuilder json = new StringBuilder("[");
        for (String[] row : rows) {
            json.append(json.length() > 1 ? "," : "").append(quote(String.join("%", row)));
        }
        return json.append(']').toString();
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
