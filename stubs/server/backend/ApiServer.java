package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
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

/**
 * Stand-in for the app's backend (https://api.example), which can't be had here: a JDK-only HTTP
 * server for the five calls the app makes. Accounts live in memory, seeded from accounts.csv beside
 * this file. Start it from the project folder with: java stubs/server/backend/ApiServer.java 8080
 */
public class ApiServer {

    static final String SEED = "stubs/server/backend/accounts.csv";

    final List<Map<String, String>> accounts = new ArrayList<>();
    /** The push token last sent for each "role:id". */
    final Map<String, String> tokens = new HashMap<>();

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
        System.out.println("Backend stand-in on http://localhost:" + args[0]);
    }

    public static HttpServer start(int port) throws IOException {
        ApiServer api = new ApiServer();
        List<String> lines = Files.readAllLines(Paths.get(SEED));
        String[] keys = lines.get(0).split(",");
        for (String line : lines.subList(1, lines.size())) {
            String[] values = line.split(",", -1);
            Map<String, String> account = new HashMap<>();
            for (int i = 0; i < keys.length; i++) {
                account.put(keys[i], values[i]);
            }
            api.accounts.add(account);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/aspire/", api::handle);
        server.start();
        return server;
    }

    void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        Map<String, String> reply;
        switch (exchange.getRequestURI().getPath()) {
            case "/aspire/emp_login.php": reply = empLogin(form); break;
            case "/aspire/vendor_login.php": reply = vendorLogin(form); break;
            case "/aspire/login.php": reply = customerLogin(form); break;
            case "/aspire/tokensubmit.php": reply = tokenSubmit(form); break;
            case "/aspire/customer_register.php": reply = customerRegister(form); break;
            default:
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
        }
        StringBuilder json = new StringBuilder("{");
        for (Map.Entry<String, String> entry : reply.entrySet()) {
            json.append(json.length() > 1 ? "," : "").append(quote(entry.getKey())).append(':').append(quote(entry.getValue()));
        }
        byte[] body = json.append('}').toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static String quote(String value) {
        return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    Map<String, String> find(String id, String mobile, String... roles) {
        for (Map<String, String> account : accounts) {
            if (List.of(roles).contains(account.get("role")) && account.get("id").equals(id)
                    && (mobile == null || account.get("mobile").equals(mobile))) {
                return account;
            }
        }
        return null;
    }

    static Map<String, String> reply(String success, String message) {
        Map<String, String> reply = new LinkedHashMap<>();
        reply.put("success", success);
        reply.put("message", message);
        return reply;
    }

    static Map<String, String> signedIn(String success, Map<String, String> account, String nameKey) {
        Map<String, String> reply = reply(success, "Welcome " + account.get("name"));
        reply.put("company_id", account.get("company_id"));
        reply.put("upline_id", account.get("upline_id"));
        reply.put("company_name_on_bill", account.get("company_name"));
        reply.put(nameKey, account.get("name"));
        return reply;
    }

    Map<String, String> empLogin(Map<String, String> form) {
        Map<String, String> account = find(form.get("employee_id"), form.get("contact_01"), "employee", "partner");
        if (account == null) {
            return reply("false", "Invalid employee id or mobile number");
        }
        Map<String, String> reply = signedIn(account.get("role"), account, "empname");
        reply.put("cust_id", account.get("linked_id"));
        return reply;
    }

    Map<String, String> vendorLogin(Map<String, String> form) {
        Map<String, String> account = find(form.get("id"), form.get("phone"), "vendor");
        if (account == null) {
            return reply("false", "Invalid vendor id or mobile number");
        }
        Map<String, String> reply = signedIn("true", account, "vendorname");
        reply.put("employee_id", account.get("linked_id"));
        return reply;
    }

    Map<String, String> customerLogin(Map<String, String> form) {
        Map<String, String> account = find(form.get("id"), form.get("phone"), "customer");
        return account == null ? reply("false", "Invalid customer id or mobile number")
                : signedIn("true", account, "customer_name_on_bill");
    }

    Map<String, String> tokenSubmit(Map<String, String> form) {
        String role = Map.of("cust", "customer", "emp", "employee", "partner", "partner", "vendor", "vendor")
                .getOrDefault(form.getOrDefault("token_for", ""), "");
        if (find(form.get("for_id"), null, role) == null) {
            return reply("false", "Unknown " + form.get("token_for") + " id");
        }
        tokens.put(role + ":" + form.get("for_id"), form.getOrDefault("token_key", ""));
        return reply("true", "Token saved");
    }

    Map<String, String> customerRegister(Map<String, String> form) {
        String name = form.getOrDefault("customer_name", "").trim(), mobile = form.getOrDefault("mobile_no", "").trim();
        if (name.isEmpty() || mobile.isEmpty()) {
            return reply("false", "Name and mobile number are required");
        }
        int id = 1000;
        String companyName = "";
        for (Map<String, String> account : accounts) {
            if (account.get("role").equals("customer")) {
                if (account.get("mobile").equals(mobile)) {
                    return reply("false", "This mobile number is already registered");
                }
                id = Math.max(id, Integer.parseInt(account.get("id")));
            }
            if (account.get("company_id").equals(form.get("company_id"))) {
                companyName = account.get("company_name");
            }
        }
        Map<String, String> account = new HashMap<>();
        account.put("role", "customer");
        account.put("id", String.valueOf(id + 1));
        account.put("mobile", mobile);
        account.put("name", name);
        account.put("company_id", form.getOrDefault("company_id", ""));
        account.put("upline_id", "1");
        account.put("company_name", companyName);
        accounts.add(account);
        return reply("true", "Registered. Your customer id is " + (id + 1));
    }
}
