/*
 * Stand-in for the app's API server (not served): one request as the handlers see it. The
 * parameters are read from the query string and from the body (the JSON object the request
 * classes post, or a form).
 */
package server;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Req {
	public final String host;
	public final String path;
	public final String method;
	public final Map<String, String> p = new LinkedHashMap<>();
	public final Store st;

	/** Ends a handler with an error answer: {"code":code,"msg":msg}. */
	public static final class Fail extends RuntimeException {
		public final int code;

		public Fail(int code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	public Req(String host, String path, String method, String query, String body, Store st) {
		this.host = host;
		this.path = path;
		this.method = method;
		this.st = st;
		form(query);
		String b = body == null ? "" : body.trim();
		if (b.startsWith("{")) {
			for (Map.Entry<?, ?> e : ((Map<?, ?>) Json.parse(b)).entrySet())
				if (e.getValue() != null)
					p.put(e.getKey().toString(), e.getValue() instanceof String ? (String) e.getValue() : Json.write(e.getValue()));
		} else if (b.startsWith("--")) {
			multipart(b);
		} else {
			form(b);
		}
	}

	/** A multipart/form-data body: text parts as parameters, file parts as their file names (comma-separated; the field name when none is sent). */
	private void multipart(String b) {
		String boundary = b.substring(0, b.indexOf("\r\n") < 0 ? b.length() : b.indexOf("\r\n"));
		for (String part : b.split(java.util.regex.Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part);
			if (head < 0 || !name.find())
				continue;
			java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, head));
			String value = part.substring(head + 4).replaceAll("\r\n$", "");
			if (file.find())
				p.merge(name.group(1), file.group(1), (a, c) -> a + "," + c);
			else if (part.substring(0, head).matches("(?is).*content-type: *(image/|application/octet-stream).*"))
				p.merge(name.group(1), name.group(1), (a, c) -> a + "," + c); // a file sent without a file name
			else
				p.put(name.group(1), value);
		}
	}

	private void form(String s) {
		if (s == null || s.isEmpty())
			return;
		for (String kv : s.split("&")) {
			int eq = kv.indexOf('=');
			try {
				if (eq > 0)
					p.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
			} catch (UnsupportedEncodingException | IllegalArgumentException e) {
				// a malformed pair is skipped, as a form reader would
			}
		}
	}

	/** The parameter, "" when absent. */
	public String s(String key) {
		String v = p.get(key);
		return v == null ? "" : v.trim();
	}

	public int i(String key, int def) {
		try {
			return Integer.parseInt(s(key));
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** A coordinate or other number; NaN when absent or not a number. */
	public double d(String key) {
		try {
			return Double.parseDouble(s(key));
		} catch (NumberFormatException e) {
			return Double.NaN;
		}
	}

	/** A filter flag is on when the app sends "1". */
	public boolean on(String key) {
		return "1".equals(s(key));
	}

	/**
	 * The user named by userid whose session token the request carries. An unknown user or a
	 * token that is not the user's current one is a login timeout (-11), which the app answers by
	 * logging in again.
	 */
	public Map<String, Object> user() {
		Map<String, Object> u = st.find("users", "userid", s("userid"));
		if (u == null || !Store.str(u, "token").equals(s("token")))
			throw new Fail(-11, "登录超时，请重新登录");
		return u;
	}

	/** A required parameter; a missing one fails with code 0 and the message. */
	public String need(String key, String msg) {
		if (s(key).isEmpty())
			throw new Fail(0, msg);
		return s(key);
	}
}
