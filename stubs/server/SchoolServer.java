// Stand-in for the school's server, which can't be had here. It listens on 127.0.0.1 and serves,
// under /nseg_kherli/, what the app calls: log_crash.php, login.php and forgot_password.php.
// Run: java stubs/server/SchoolServer.java PORT CRASH_LOG STUDENTS_FILE
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.Map;

public class SchoolServer {
    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        Path crashLog = Paths.get(args[1]);
        Path students = Paths.get(args[2]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);

        // Appends each POSTed report to the crash log, one after another.
        server.createContext("/nseg_kherli/log_crash.php", exchange -> {
            byte[] report = exchange.getRequestBody().readAllBytes();
            synchronized (SchoolServer.class) {
                Files.write(crashLog, report, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            }
            answer(exchange, 200, "Logged");
        });

        server.createContext("/nseg_kherli/login.php", exchange -> {
            Map<String, String> form = form(exchange);
            String name = nameOf(students, form.get("username"), form.get("password"));
            if (name != null) {
                answer(exchange, 200, "<h1>Welcome, " + name + "</h1><p>Your student portal.</p>");
            } else {
                answer(exchange, 401, "<h1>Sign in failed</h1><p>The username or password is wrong.</p>");
            }
        });

        server.createContext("/nseg_kherli/forgot_password.php", exchange -> {
            if (!"POST".equals(exchange.getRequestMethod())) {
                answer(exchange, 200, "<h1>Forgot password</h1><form method=\"post\">"
                        + "<input name=\"username\" placeholder=\"Username\"><button>Send</button></form>");
            } else if (nameOf(students, form(exchange).get("username"), null) != null) {
                answer(exchange, 200, "<p>That username is a student: the school office will reset the password.</p>");
            } else {
                answer(exchange, 200, "<p>No student has that username.</p>");
            }
        });

        server.start();
        System.out.println("School server stand-in on http://127.0.0.1:" + port + "/nseg_kherli/");
    }

    /**
     * The name of the student with this username, and this password unless it is null; null when
     * there is none. The file holds one student a line: username,password,name.
     */
    private static String nameOf(Path students, String username, String password) throws IOException {
        for (String line : Files.readAllLines(students, StandardCharsets.UTF_8)) {
            String[] fields = line.split(",", 3);
            if (fields.length == 3 && fields[0].equals(username)
                    && (password == null || fields[1].equals(password))) {
                return fields[2];
            }
        }
        return null;
    }

    /** The URL-encoded form fields of a POSTed body. */
    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                fields.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                        URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static void answer(HttpExchange exchange, int status, String html) throws IOException {
        byte[] bytes = ("<html><body>" + html + "</body></html>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
