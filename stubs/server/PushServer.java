/*
 * Stand-in for the WPE push host (push.host.example:8181, not served). The push engine stand-in
 * (com.wz.wpe.jni.EngineAdapter) opens a plain socket to that name, so the client JVM's
 * socksProxyHost/Port point here: each connection first answers a SOCKS5 CONNECT to port 8181,
 * then reads the user-id line and sends, one line each, the texts pushed to that user, as long as
 * the connection stays open. push() is what the operator's back end does when it pushes a text.
 */
package server;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

public final class PushServer extends SocksHost {
	static final int PUSH_PORT = 8181;

	private final Map<String, BlockingQueue<String>> queues = new ConcurrentHashMap<>();

	private PushServer() throws IOException {
		super(PUSH_PORT);
	}

	/** Starts on a free port, serving each connection on its own thread. */
	public static PushServer start() throws IOException {
		PushServer s = new PushServer();
		s.listen("push-stub");
		return s;
	}

	/** Queues a text for the user; it is sent on the user's connection (now or when it connects). */
	public void push(String userId, String text) {
		queue(userId).add(text);
	}

	private BlockingQueue<String> queue(String userId) {
		return queues.computeIfAbsent(userId, k -> new LinkedBlockingQueue<>());
	}

	@Override
	void serve(DataInputStream in, OutputStream out) throws IOException, InterruptedException {
		String userId = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)).readLine();
		if (userId == null)
			return;
		BlockingQueue<String> q = queue(userId);
		while (!stopped()) {
			String text = q.poll(100, java.util.concurrent.TimeUnit.MILLISECONDS);
			if (text != null) {
				out.write((text + "\n").getBytes(StandardCharsets.UTF_8));
				out.flush();
			}
		}
	}
}
