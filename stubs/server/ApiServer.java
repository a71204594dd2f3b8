// Stand-in for the app's API server (http://www.server.example/ah_login_api/), which can't be had
// here: a small working replacement on the JDK's own HTTP server. It reads the students, their
// challenges and results, their money, the sponsors and the store's items from a plain data file
// at start, keeps what the app sends in memory while it runs, and answers each form-encoded POST
// by its tag with a JSON object, as the app's callers read it.
//
// Start: java stubs/server/ApiServer.java [port] [data file]   (default 8642 stubs/server/data.txt)
// The app reaches it through the JVM's proxy setting: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ApiServer {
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

    /** Starts serving on 127.0.0.1 at port (0: any free one) and returns the port. */
    public int start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/ah_login_api/", this::handle);
        http.start();
        return http.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer(args.length > 1 ? args[1] : "stubs/server/data.txt");
        int port = server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8642);
        System.out.println("API server stand-in on 127.0.0.1:" + port);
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
