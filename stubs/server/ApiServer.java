/*
 * Stand-in for the app's API server (not served). The app's URLs stay as written: the JVM's proxy
 * settings (http.proxyHost/Port and https.proxyHost/Port) point at this server's one port, so
 * every request the app makes (Volley, the image loader) arrives here. A plain request is passed
 * to an HttpServer; a CONNECT (for the app's https:// URLs) is answered and its TLS is ended by an
 * HttpsServer whose key pair keytool makes on first start, in the file that the client JVM names
 * as its javax.net.ssl.trustStore. Both dispatch on the last segment of the path to Routes.
 * Control paths: /__ping, /__reset (reads the seed data again).
 *
 * Start: java -cp target/classes server.ApiServer [port] [seed file]   (default 18089, stubs/server/seed.json)
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ApiServer {
	public static final int DEFAULT_PORT = 18089;
	private static ApiServer running;

	private final Store store;
	private final Routes routes = new Routes();
	private final ServerSocket front;
	private final HttpServer http;
	private final HttpsServer https;
	private final ExecutorService pipes = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "stub-api-pipe");
		t.setDaemon(true);
		return t;
	});

	private ApiServer(int port, String seed) throws Exception {
		store = new Store(seed);
		InetAddress lo = InetAddress.getLoopbackAddress();
		ExecutorService one = Executors.newSingleThreadExecutor(r -> {
			Thread t = new Thread(r, "stub-api");
			t.setDaemon(true);
			return t;
		});
		http = HttpServer.create(new InetSocketAddress(lo, 0), 50);
		http.createContext("/", this::exchange);
		http.setExecutor(one);
		https = HttpsServer.create(new InetSocketAddress(lo, 0), 50);
		https.setHttpsConfigurator(new HttpsConfigurator(tls()));
		https.createContext("/", this::exchange);
		https.setExecutor(one);
		front = new ServerSocket(port, 50, lo);
		http.start();
		https.start();
		pipes.execute(this::accept);
	}

	/** Starts the server once per JVM (a second call returns the running one). */
	public static synchronized ApiServer start(int port, String seed) throws Exception {
		if (running == null)
			running = new ApiServer(port, seed);
		return running;
	}

	public int port() {
		return front.getLocalPort();
	}

	public Store store() {
		return store;
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		ApiServer s = start(port, args.length > 1 ? args[1] : "stubs/server/seed.json");
		System.out.println("API stand-in on 127.0.0.1:" + s.port() + " (use it as http and https proxy; trust store "
				+ keystore() + ")");
		Thread.currentThread().join();
	}

	// ---- proxy front: CONNECT goes to the TLS server, anything else to the plain one

	private void accept() {
		while (!front.isClosed()) {
			try {
				Socket c = front.accept();
				pipes.execute(() -> route(c));
			} catch (IOException e) {
				return;
			}
		}
	}

	private void route(Socket c) {
		try {
			InputStream in = c.getInputStream();
			byte[] head = new byte[8];
			int n = 0;
			while (n < 8) {
				int b = in.read();
				if (b < 0)
					break;
				head[n++] = (byte) b;
			}
			boolean connect = new String(head, 0, n, StandardCharsets.ISO_8859_1).equals("CONNECT ");
			Socket up = new Socket(InetAddress.getLoopbackAddress(), (connect ? https : http).getAddress().getPort());
			if (connect) {
				// the rest of the CONNECT head names the tunnel's host; every tunnel ends here
				for (int state = 0; state < 4;) {
					int b = in.read();
					if (b < 0)
						throw new IOException("CONNECT head cut off");
					state = (b == '\r' && state % 2 == 0) || (b == '\n' && state % 2 == 1) ? state + 1 : 0;
				}
				c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
			} else {
				up.getOutputStream().write(head, 0, n);
			}
			pipes.execute(() -> copy(up, c));
			copy(c, up);
		} catch (IOException e) {
			close(c);
		}
	}

	private static void copy(Socket from, Socket to) {
		try {
			InputStream in = from.getInputStream();
			OutputStream out = to.getOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) >= 0;) {
				out.write(buf, 0, n);
				out.flush();
			}
		} catch (IOException e) {
			// the other side closed
		}
		close(from);
		close(to);
	}

	private static void close(Socket s) {
		try {
			s.close();
		} catch (IOException e) {
			// already closed
		}
	}

	// ---- TLS: a key pair made once by keytool, kept in the client's trust store file

	static String keystore() {
		return System.getProperty("stub.keystore", System.getProperty("javax.net.ssl.trustStore", "target/stub-tls.p12"));
	}

	static String storepass() {
		return System.getProperty("javax.net.ssl.trustStorePassword", "stubpass");
	}

	private SSLContext tls() throws Exception {
		File ks = new File(keystore());
		char[] pass = storepass().toCharArray();
		if (!ks.exists()) {
			if (ks.getAbsoluteFile().getParentFile() != null)
				ks.getAbsoluteFile().getParentFile().mkdirs();
			StringBuilder san = new StringBuilder("SAN=dns:localhost,ip:127.0.0.1");
			for (String name : store.strings("tls_names"))
				san.append(",dns:").append(name);
			Process p = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool",
					"-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
					"-dname", "CN=api stand-in", "-ext", san.toString(), "-storetype", "PKCS12",
					"-keystore", ks.getPath(), "-storepass", storepass(), "-keypass", storepass())
					.redirectErrorStream(true).start();
			String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
			if (p.waitFor() != 0)
				throw new IOException("keytool failed: " + out);
		}
		KeyStore k = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(ks)) {
			k.load(in, pass);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(k, pass);
		SSLContext ctx = SSLContext.getInstance("TLS");
		ctx.init(kmf.getKeyManagers(), null, null);
		return ctx;
	}

	// ---- one exchange: read path and body, answer JSON (or a placeholder image)

	private void exchange(HttpExchange ex) throws IOException {
		try {
			String host = ex.getRequestHeaders().getFirst("Host");
			host = host == null ? "" : host.replaceFirst(":\\d+$", "");
			String path = ex.getRequestURI().getPath();
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String name = path.substring(path.lastIndexOf('/') + 1);
			// an update download (…/name.apk): a small APK-shaped file (a zip with a manifest entry)
			if (path.toLowerCase().endsWith(".apk")) {
				send(ex, 200, "application/vnd.android.package-archive", apk(name));
				return;
			}
			// the app's API calls are POSTs; an image file, or a GET of no API path, is a picture
			if (path.matches("(?i).*\\.(jpe?g|png|gif|webp|bmp)$")
					|| ("GET".equals(ex.getRequestMethod()) && routes.get(name) == null && !name.startsWith("__"))) {
				send(ex, 200, "image/png", PLACEHOLDER);
				return;
			}
			Object answer;
			if (name.equals("__ping")) {
				answer = "ok";
			} else if (name.equals("__reset")) {
				store.reset();
				answer = "ok";
			} else {
				Routes.Handler h = routes.get(name);
				if (h == null) {
					send(ex, 404, "text/plain; charset=utf-8", ("no stand-in for " + path).getBytes(StandardCharsets.UTF_8));
					return;
				}
				answer = answer(h, new Req(host, path, ex.getRequestMethod(), ex.getRequestURI().getRawQuery(), body, store));
			}
			send(ex, 200, "application/json; charset=utf-8", Json.write(answer).getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static Object answer(Routes.Handler h, Req r) {
		Map<String, Object> out = new LinkedHashMap<>();
		try {
			Map<String, Object> data = h.handle(r);
			out.put("code", 1);
			out.put("msg", "成功");
			if (data != null)
				out.putAll(data);
		} catch (Req.Fail f) {
			out.put("code", f.code);
			out.put("msg", f.getMessage());
		}
		return out;
	}

	private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.getResponseHeaders().set("Cache-Control", "no-cache");
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(bytes);
		}
	}

	/** A zip (the APK container) holding AndroidManifest.xml that names the file asked for. */
	static byte[] apk(String name) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
			zip.putNextEntry(new java.util.zip.ZipEntry("AndroidManifest.xml"));
			zip.write(("<manifest package=\"stand.in\" file=\"" + name + "\"/>").getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
		}
		return out.toByteArray();
	}

	/** A 16x16 solid grey PNG, made here so that no image file is shipped. */
	static final byte[] PLACEHOLDER = png(16, 16, 0xC8C8C8);

	private static byte[] png(int w, int h, int rgb) {
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		for (int y = 0; y < h; y++) {
			raw.write(0);
			for (int x = 0; x < w; x++) {
				raw.write(rgb >> 16);
				raw.write(rgb >> 8 & 0xff);
				raw.write(rgb & 0xff);
			}
		}
		Deflater d = new Deflater();
		d.setInput(raw.toByteArray());
		d.finish();
		byte[] buf = new byte[4096];
		int zl = d.deflate(buf);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' }, 0, 8);
		chunk(out, "IHDR", new byte[] { 0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0 }, 13);
		chunk(out, "IDAT", buf, zl);
		chunk(out, "IEND", new byte[0], 0);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data, int len) {
		byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
		int[] l = { len >>> 24, len >>> 16 & 0xff, len >>> 8 & 0xff, len & 0xff };
		for (int b : l)
			out.write(b);
		out.write(t, 0, 4);
		out.write(data, 0, len);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data, 0, len);
		long c = crc.getValue();
		for (int s = 24; s >= 0; s -= 8)
			out.write((int) (c >>> s) & 0xff);
	}
}
