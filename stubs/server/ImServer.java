/*
 * Stand-in for the chat (IM) host the app's message library talks to (message.chat-host.example:7666,
 * not served). The app opens a plain socket to that name, so the client JVM's socksProxyHost/Port
 * point here: each connection first answers a SOCKS5 CONNECT to port 7666, then reads one packet and
 * answers it, in the library's format (12-byte header: total length, command, 0, little-endian).
 * Commands: 0x600 send a chat message (kept in the sender's and the receiver's history; the answer
 * carries the sender's messages newer than the version it sent), 0x500 fetch the user's messages
 * newer than its version, 0x100 poll (one item of type 1 while the user has messages newer than its
 * push version). A user's version is the number of messages in its history. An answer of 0x600 or
 * 0x500 carries at most PAGE (5) messages, oldest first: its version is the one after the last
 * message it carries, and its hasNext byte is 1 while newer messages remain. deliver() is what the
 * other side's app (e.g. a shop) does when it sends.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ImServer extends SocksHost {
	static final int IM_SEND = 0x600, IM_UPDATE = 0x500, PUSH = 0x100;
	static final int IM_PORT = 7666;
	/** The most messages one answer carries. */
	static final int PAGE = 5;

	/** One chat message as kept in a user's history. */
	static final class Msg {
		int time, sendType, recvType, number;
		String sendName, recvName, nick, content;

		@Override
		public String toString() {
			return sendName + ">" + recvName + ": " + content;
		}
	}

	private final Map<String, List<Msg>> histories = new HashMap<>();
	private int numbers;

	private ImServer() throws IOException {
		super(IM_PORT);
	}

	/** Starts on a free port, serving each connection on its own thread. */
	public static ImServer start() throws IOException {
		ImServer s = new ImServer();
		s.listen("im-stub");
		return s;
	}

	/** A message from sendName to recvName, kept in both histories. */
	public synchronized void deliver(String sendName, int sendType, String recvName, int recvType, String nick, String content) {
		Msg m = new Msg();
		m.time = (int) (System.currentTimeMillis() / 1000);
		m.sendName = sendName;
		m.sendType = sendType;
		m.recvName = recvName;
		m.recvType = recvType;
		m.nick = nick;
		m.content = content;
		m.number = ++numbers;
		history(sendName).add(m);
		if (!recvName.equals(sendName))
			history(recvName).add(m);
	}

	/** The messages of the user's history, oldest first. */
	public synchronized List<Msg> history(String user) {
		return histories.computeIfAbsent(user, k -> new ArrayList<>());
	}

	@Override
	void serve(DataInputStream in, OutputStream out) throws IOException {
		byte[] head = new byte[12];
		in.readFully(head);
		byte[] body = new byte[le(head, 0, 4) - 12];
		in.readFully(body);
		byte[] answer = answer(le(head, 4, 4), body);
		out.write(answer);
		out.flush();
	}

	private synchronized byte[] answer(int command, byte[] b) {
		int version = le(b, 0, 4);
		if (command == IM_SEND) {
			int sendLen = b[40] & 0xff, recvLen = b[41] & 0xff, nickLen = b[44] & 0xff;
			int contentLen = le(b, 45, 2);
			int p = 48;
			String send = str(b, p, sendLen), recv = str(b, p += sendLen, recvLen), nick = str(b, p += recvLen, nickLen);
			String content = str(b, p + nickLen, contentLen);
			deliver(send, b[42] & 0xff, recv, b[43] & 0xff, nick, content);
			return imBack(send, version, 0x80000600);
		}
		String user = str(b, 42, b[41] & 0xff);
		if (command == IM_UPDATE)
			return imBack(user, version, 0x80000500);
		if (command == PUSH) {
			int now = history(user).size();
			ByteArrayOutputStream o = new ByteArrayOutputStream();
			put(o, 0, 4);
			put(o, now, 4);
			put(o, version < now ? 1 : 0, 4);
			if (version < now) {
				put(o, (int) (System.currentTimeMillis() / 1000), 4);
				put(o, 0, 1);
				put(o, 1, 1);
				put(o, 0, 1);
				put(o, now, 4);
				put(o, 0, 1);
				put(o, 0, 2);
			}
			return packet(0x80000100, o.toByteArray());
		}
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		put(o, 1, 4);
		return packet(command | 0x80000000, o.toByteArray());
	}

	/** One page of the user's messages after the first `version` ones. */
	private byte[] imBack(String user, int version, int command) {
		List<Msg> h = history(user);
		int from = Math.min(Math.max(version, 0), h.size()), to = Math.min(from + PAGE, h.size());
		List<Msg> newer = h.subList(from, to);
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		put(o, 0, 4);
		put(o, to, 4);
		put(o, to < h.size() ? 1 : 0, 1);
		put(o, newer.size(), 4);
		for (Msg m : newer) {
			byte[] send = utf8(m.sendName), recv = utf8(m.recvName), nick = utf8(m.nick), content = utf8(m.content);
			put(o, m.time, 4);
			put(o, send.length, 1);
			put(o, recv.length, 1);
			put(o, m.sendType, 1);
			put(o, m.recvType, 1);
			put(o, nick.length, 1);
			put(o, content.length, 2);
			put(o, 0, 1);
			put(o, m.number, 4);
			put(o, 0, 2);
			o.writeBytes(send);
			o.writeBytes(recv);
			o.writeBytes(nick);
			o.writeBytes(content);
		}
		return packet(command, o.toByteArray());
	}

	private static byte[] packet(int command, byte[] body) {
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		put(o, 12 + body.length, 4);
		put(o, command, 4);
		put(o, 0, 4);
		o.writeBytes(body);
		return o.toByteArray();
	}

	private static void put(ByteArrayOutputStream o, int value, int length) {
		for (int i = 0; i < length; i++)
			o.write((value >> (8 * i)) & 0xff);
	}

	private static int le(byte[] b, int offset, int length) {
		int v = 0;
		for (int i = length - 1; i >= 0; i--)
			v = (v << 8) | (b[offset + i] & 0xff);
		return v;
	}

	private static String str(byte[] b, int offset, int length) {
		int end = offset + length;
		while (end > offset && b[end - 1] == 0)
			end--;
		return new String(b, offset, end - offset, StandardCharsets.UTF_8);
	}

	private static byte[] utf8(String s) {
		return s == null ? new byte[0] : s.getBytes(StandardCharsets.UTF_8);
	}
}
