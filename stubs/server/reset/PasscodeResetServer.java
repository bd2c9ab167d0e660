// Stand-in for the passcode-reset web API (the developer's email_api.php, not reachable here): a plain
// JDK HTTP server on loopback. GET /email_api.php?function_id=1&app_name=..&reset_mail=..&reset_code=..
// e-mails the code to reset_mail through the SMTP server it is given (GreenMail in the tests and the
// start) in a plain SMTP dialogue, and answers {"status":1} when the mail went out, {"status":0,"message":..} when sending
// failed, HTTP 400 when a parameter is missing.
package reset;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class PasscodeResetServer {

    private final HttpServer http;
    private final String smtpHost;
    private final int smtpPort;

    /** Listens on a free loopback port; mails go to the SMTP server at smtpHost:smtpPort. */
    public PasscodeResetServer(String smtpHost, int smtpPort) throws IOException {
        this.smtpHost = smtpHost;
        this.smtpPort = smtpPort;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/email_api.php", this::handle);
        http.start();
    }

    /** The base URL the app's API setting takes, ending with a slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        String mail = query.get("reset_mail");
        String code = query.get("reset_code");
        if (!"GET".equals(exchange.getRequestMethod()) || !"1".equals(query.get("function_id"))
                || isEmpty(mail) || isEmpty(code) || isEmpty(query.get("app_name"))) {
            answer(exchange, 400, "{\"status\":0,\"message\":\"bad request\"}");
            return;
        }
        try {
            send(query.get("app_name"), mail, code);
            answer(exchange, 200, "{\"status\":1,\"message\":\"sent\"}");
        } catch (IOException e) {
            answer(exchange, 200, "{\"status\":0,\"message\":\"" + String.valueOf(e.getMessage()).replace("\"", "'") + "\"}");
        }
    }

    /** A plain SMTP dialogue with the local server. */
    private void send(String appName, String to, String code) throws IOException {
        try (Socket socket = new Socket(smtpHost, smtpPort)) {
            socket.setSoTimeout(10000);
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII));
            Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.US_ASCII);
            expect(in, "220");
            command(out, in, "HELO reset.local", "250");
            command(out, in, "MAIL FROM:<no-reply@reset.local>", "250");
            command(out, in, "RCPT TO:<" + to + ">", "250");
            command(out, in, "DATA", "354");
            command(out, in, "From: no-reply@reset.local\r\nTo: " + to + "\r\nSubject: " + appName
                    + ": your passcode reset code\r\nContent-Type: text/plain; charset=us-ascii\r\n\r\n"
                    + "Your code to reset the app lock of " + appName + " is " + code + ".\r\n.", "250");
            command(out, in, "QUIT", "221");
        }
    }

    private static void command(Writer out, BufferedReader in, String line, String expected) throws IOException {
        out.write(line + "\r\n");
        out.flush();
        expect(in, expected);
    }

    private static void expect(BufferedReader in, String expected) throws IOException {
        String reply;
        do {
            reply = in.readLine();
            if (reply == null) throw new IOException("SMTP server closed the connection");
        } while (reply.length() > 3 && reply.charAt(3) == '-');
        if (!reply.startsWith(expected)) throw new IOException("SMTP: " + reply);
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parse(String rawQuery) {
        Map<String, String> map = new HashMap<>();
        if (rawQuery == null) return map;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
