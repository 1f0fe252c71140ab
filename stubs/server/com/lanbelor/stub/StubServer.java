/*
 * Stand-in for the app's server, which can't be had. An HTTP server on 127.0.0.1 that answers the
 * JSON actions the app posts to Webfield.appUrl + action, computing each reply from the data it
 * keeps: it starts from stubs/data.json and what the app sends changes it while it runs. It also
 * serves the PDF files whose addresses its replies give, also over HTTPS with a certificate of
 * its own for 127.0.0.1 (stubs/stub-tls.p12, made once with keytool). The actions live in the
 * *Actions classes beside this one.
 */
package com.lanbelor.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class StubServer {
	public static final String API = "/api/v2/Values/";
	public static final String FILES = "/files/";

	/** An action: the request the app posted, answered with the reply to send. */
	public interface Action {
		JSONObject run(JSONObject request) throws Exception;
	}

	/** A file: the name after /files/, answered with its bytes, or null when there is none. */
	public interface FileSource {
		byte[] read(String name) throws Exception;
	}

	final JSONObject data;
	private final HttpServer http;
	private final HttpsServer https;
	private final SSLContext tls;
	private final Map<String, Action> actions = new HashMap<>();
	private final Map<String, FileSource> files = new HashMap<>();

	public StubServer(Path dataFile) throws Exception {
		data = new JSONObject(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8));
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext(API, this::api);
		http.createContext(FILES, this::file);
		tls = tls(dataFile.resolveSibling("stub-tls.p12"));
		https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(tls));
		https.createContext(FILES, this::file);
		AccountActions.register(this);
		CourseActions.register(this);
		QuizActions.register(this);
		SkillActions.register(this);
		LogbookActions.register(this);
		DocumentActions.register(this);
		http.start();
		https.start();
	}

	/** Starts a server on stubs/data.json of the project, on a free port of 127.0.0.1. */
	public static StubServer start() throws Exception {
		return new StubServer(Paths.get("stubs", "data.json"));
	}

	public String apiUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + API;
	}

	public String fileUrl(String name) {
		return "http://127.0.0.1:" + http.getAddress().getPort() + FILES + name;
	}

	public String secureFileUrl(String name) {
		return "https://127.0.0.1:" + https.getAddress().getPort() + FILES + name;
	}

	/** Sockets that trust the certificate of this server, for the app's HTTPS downloads. */
	public SSLSocketFactory trustedSockets() {
		return tls.getSocketFactory();
	}

	/**
	 * Marks the member's enrolment in the course paid, as the shop would after a purchase. Only a
	 * test's own call does this; nothing in the data or the app does.
	 */
	public void markPaid(String memberId, String diveCourseId) throws Exception {
		synchronized (data) {
			CourseActions.enrolment(this, memberId, diveCourseId).put("purchased", true);
		}
	}

	public void close() {
		http.stop(0);
		https.stop(0);
	}

	void on(String action, Action handler) {
		actions.put(action, handler);
	}

	void serve(String prefix, FileSource source) {
		files.put(prefix, source);
	}

	private void api(HttpExchange exchange) throws java.io.IOException {
		String name = exchange.getRequestURI().getPath().substring(API.length());
		JSONObject reply;
		try {
			JSONObject request = new JSONObject(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
			Action action = actions.get(name);
			synchronized (data) {
				reply = action == null ? fail("Unknown action " + name) : action.run(request);
			}
		} catch (Exception e) {
			reply = fail("Bad request: " + e.getMessage());
		}
		send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
	}

	private void file(HttpExchange exchange) throws java.io.IOException {
		String name = exchange.getRequestURI().getPath().substring(FILES.length());
		byte[] body = null;
		try {
			for (Map.Entry<String, FileSource> source : files.entrySet()) {
				if (name.startsWith(source.getKey())) {
					synchronized (data) {
						body = source.getValue().read(name.substring(source.getKey().length()));
					}
				}
			}
		} catch (Exception e) {
			body = null;
		}
		if (body == null) {
			send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
		} else {
			send(exchange, 200, "application/pdf", body);
		}
	}

	private static SSLContext tls(Path keyStore) throws Exception {
		char[] password = "stubpass".toCharArray();
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (InputStream in = Files.newInputStream(keyStore)) {
			store.load(in, password);
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(store, password);
		TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trust.init(store);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
		return context;
	}

	private static byte[] readAll(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange exchange, int code, String type, byte[] body) throws java.io.IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	// Helpers shared by the actions.

	static JSONObject ok() throws Exception {
		return new JSONObject().put("status", "1").put("message", "Success");
	}

	static JSONObject fail(String message) {
		try {
			return new JSONObject().put("status", "0").put("message", message);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public JSONArray table(String name) throws Exception {
		return data.getJSONArray(name);
	}

	/** The first row of the table whose key holds the value, or null. */
	public JSONObject find(String table, String key, String value) throws Exception {
		JSONArray rows = table(table);
		for (int i = 0; i < rows.length(); i++) {
			if (rows.getJSONObject(i).optString(key).equalsIgnoreCase(value)) {
				return rows.getJSONObject(i);
			}
		}
		return null;
	}

	String nextId() throws Exception {
		int id = data.getInt("nextId");
		data.put("nextId", id + 1);
		return String.valueOf(id);
	}

	JSONObject course(String diveCourseId) throws Exception {
		return find("courses", "diveCourseId", diveCourseId);
	}

	JSONObject member(String memberId) throws Exception {
		return find("members", "memberId", memberId);
	}

	/**
	 * A one-page PDF that shows the given lines.
	 */
	static byte[] pdf(String... lines) {
		StringBuilder text = new StringBuilder("BT /F1 14 Tf 50 780 Td 18 TL");
		for (String line : lines) {
			text.append(" (").append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '");
		}
		text.append(" ET");
		String[] objects = { "<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
				"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
				"<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
				"<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>" };
		StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
		int[] offsets = new int[objects.length];
		for (int i = 0; i < objects.length; i++) {
			offsets[i] = pdf.length();
			pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
		}
		int xref = pdf.length();
		pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
		for (int offset : offsets) {
			pdf.append(String.format("%010d 00000 n \n", offset));
		}
		pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
		return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
	}
}
