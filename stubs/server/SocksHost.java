/*
 * Base of the stand-ins for hosts the app reaches with a plain socket to a fixed name (chat host,
 * push host): the client JVM's socksProxyHost/Port point here. Each connection is served on its own
 * thread: it first answers a SOCKS5 CONNECT (no authentication) to the host's port, then hands the
 * streams to serve().
 */
package server;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

abstract class SocksHost {
	private final ServerSocket socket;
	private final int hostPort;

	SocksHost(int hostPort) throws IOException {
		this.socket = new ServerSocket(0);
		this.hostPort = hostPort;
	}

	/** Starts accepting on a free port. */
	final void listen(String name) {
		Thread t = new Thread(() -> {
			while (!socket.isClosed()) {
				try {
					Socket c = socket.accept();
					Thread conn = new Thread(() -> accept(c), name + "-conn");
					conn.setDaemon(true);
					conn.start();
				} catch (IOException e) {
					return;
				}
			}
		}, name);
		t.setDaemon(true);
		t.start();
	}

	public int port() {
		return socket.getLocalPort();
	}

	public void stop() throws IOException {
		socket.close();
	}

	final boolean stopped() {
		return socket.isClosed();
	}

	/** One connection after the SOCKS CONNECT was accepted. */
	abstract void serve(DataInputStream in, OutputStream out) throws IOException, InterruptedException;

	private void accept(Socket c) {
		try (Socket s = c) {
			DataInputStream in = new DataInputStream(s.getInputStream());
			OutputStream out = s.getOutputStream();
			if (socksConnect(in, out))
				serve(in, out);
		} catch (IOException | InterruptedException e) {
			// the client went away
		}
	}

	private boolean socksConnect(DataInputStream in, OutputStream out) throws IOException {
		if (in.readUnsignedByte() != 5)
			return false;
		in.readFully(new byte[in.readUnsignedByte()]);
		out.write(new byte[] { 5, 0 });
		byte[] req = new byte[4];
		in.readFully(req);
		int atyp = req[3];
		int addrLen = atyp == 1 ? 4 : atyp == 4 ? 16 : in.readUnsignedByte();
		in.readFully(new byte[addrLen]);
		int port = in.readUnsignedShort();
		boolean ok = req[1] == 1 && port == hostPort;
		out.write(new byte[] { 5, (byte) (ok ? 0 : 2), 0, 1, 0, 0, 0, 0, 0, 0 });
		out.flush();
		return ok;
	}
}
