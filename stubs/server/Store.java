/*
 * Stand-in for the app's API server (not served): the in-memory data, seeded from the JSON file
 * the server ships (stubs/server/seed.json). Collections are lists of objects; changes stay in
 * memory until reset() reads the seed again.
 */
package server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Store {
	private final String seedPath;
	private Map<String, Object> root;

	public Store(String seedPath) {
		this.seedPath = seedPath;
		reset();
	}

	@SuppressWarnings("unchecked")
	public synchronized void reset() {
		try {
			root = (Map<String, Object>) Json.parse(new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new IllegalStateException("seed data " + seedPath, e);
		}
		// a coupon seeded to end "today" ends on the day the store is read
		for (Map<String, Object> c : all("coupons"))
			if ("today".equals(c.get("endtime")))
				c.put("endtime", Routes.date());
	}

	/** The collection under name; an absent one is created empty. */
	@SuppressWarnings("unchecked")
	public List<Map<String, Object>> all(String name) {
		return (List<Map<String, Object>>) root.computeIfAbsent(name, k -> new ArrayList<>());
	}

	/** A single object under name (configuration such as the version info); empty when absent. */
	@SuppressWarnings("unchecked")
	public Map<String, Object> obj(String name) {
		return (Map<String, Object>) root.computeIfAbsent(name, k -> new LinkedHashMap<>());
	}

	@SuppressWarnings("unchecked")
	public List<String> strings(String name) {
		return (List<String>) root.computeIfAbsent(name, k -> new ArrayList<>());
	}

	public Map<String, Object> find(String coll, String key, String value) {
		for (Map<String, Object> m : all(coll))
			if (value != null && value.equals(str(m, key)))
				return m;
		return null;
	}

	public List<Map<String, Object>> where(String coll, String key, String value) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> m : all(coll))
			if (value != null && value.equals(str(m, key)))
				out.add(m);
		return out;
	}

	/** The next free numeric id for key in coll, written with prefix (e.g. "a" gives a1, a2...). */
	public String nextId(String coll, String key, String prefix) {
		long max = 0;
		for (Map<String, Object> m : all(coll)) {
			String v = str(m, key);
			if (v.startsWith(prefix) && v.substring(prefix.length()).matches("\\d+"))
				max = Math.max(max, Long.parseLong(v.substring(prefix.length())));
		}
		return prefix + (max + 1);
	}

	public static String str(Map<String, Object> m, String key) {
		Object v = m == null ? null : m.get(key);
		if (v == null)
			return "";
		if (v instanceof Double && (Double) v == Math.rint((Double) v))
			return String.valueOf(((Double) v).longValue());
		return v.toString();
	}

	public static double num(Map<String, Object> m, String key) {
		try {
			return Double.parseDouble(str(m, key));
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
