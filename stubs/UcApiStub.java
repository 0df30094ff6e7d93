/*
 * Stand-in for the user-center API that api.host names (not a package, can't be had here).
 * Run with the JDK alone: java stubs/UcApiStub.java 8090
 * Takes the form posts of /api/useradd, /api/useredit, /api/bizdata and /api/accountadd, keeps the
 * accounts it is sent, prints each request and answers <result><status>..</status></result>:
 * 200 for a good request, 301 when bizline or account is missing, 407 when useradd names an
 * account it already holds.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UcApiStub {
	private static final List<String> PATHS = Arrays.asList("/api/useradd", "/api/useredit", "/api/bizdata", "/api/accountadd");
	private static final Map<String, Map<String, String>> accounts = new ConcurrentHashMap<>();

	public static void main(String[] args) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/api/", UcApiStub::handle);
		server.start();
		System.out.println("user-center stand-in on port " + args[0]);
	}

	private static void handle(HttpExchange ex) throws java.io.IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> form = new HashMap<>();
		for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2) {
				form.putIfAbsent(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
			}
		}
		String status;
		String account = form.get("account");
		if (!PATHS.contains(path)) {
			status = "404";
		} else if (form.get("bizline") == null || account == null) {
			status = "301";
		} else if (path.equals("/api/useradd") && accounts.putIfAbsent(account, form) != null) {
			status = "407";
		} else {
			accounts.computeIfAbsent(account, a -> new HashMap<>()).putAll(form);
			status = "200";
		}
		System.out.println(ex.getRequestMethod() + " " + path + " " + form + " -> " + status);
		byte[] body = ("<result><status>" + status + "</status></result>").getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
