/*
 * Stand-in for the app's API server (not served): the paths of the recruit screens (求职/招聘):
 * option lists, job categories, the job list with its filters, job detail and job report.
 * Answers are computed from the request's parameters and the store.
 */
package server;

import static server.Routes.m;
import static server.Routes.page;
import static server.Store.str;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class RecruitRoutes {
	private RecruitRoutes() {
	}

	static void register(Routes t) {
		t.on("shopinfoconfig", r -> Json.copy(r.st.obj("recruitconfig")));
		t.on("getshopjobcategories", RecruitRoutes::categories);
		t.on("joblist", RecruitRoutes::jobs);
		t.on("jobdetail", r -> {
			Map<String, Object> job = r.st.find("jobs", "job_id", r.need("jobid", "缺少职位"));
			if (job == null || (!r.s("shopid").isEmpty() && !r.s("shopid").equals(str(job, "shopid"))))
				throw new Req.Fail(0, "职位不存在");
			return m("jobinfo", Json.copy(job));
		});
		t.on("reportedjob", r -> {
			Map<String, Object> u = r.user();
			String content = r.need("reporedcontent", "请填写举报内容");
			if (r.st.find("jobs", "job_id", r.need("jobid", "缺少职位")) == null)
				throw new Req.Fail(0, "职位不存在");
			r.st.all("jobreports").add(m("report_id", r.st.nextId("jobreports", "report_id", "r"), "userid", str(u, "userid"),
					"jobid", r.s("jobid"), "shopid", r.s("shopid"), "content", content, "time", Routes.now()));
			return m();
		});
	}

	/** Categories of the job type (all when none is sent), and their sub-categories marked hot. */
	static Map<String, Object> categories(Req r) {
		List<Map<String, Object>> data = new ArrayList<>();
		List<Map<String, Object>> hot = new ArrayList<>();
		for (Map<String, Object> c : r.st.all("jobcategories")) {
			if (!r.s("job_type").isEmpty() && !r.s("job_type").equals(str(c, "job_type")))
				continue;
			data.add(Json.copy(c));
			Object types = c.get("type");
			if (types instanceof List)
				for (Object o : (List<?>) types)
					if (o instanceof Map && "1".equals(str(castMap(o), "hot")))
						hot.add(Json.copy(castMap(o)));
		}
		return m("datalist", data, "hotlist", hot);
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> castMap(Object o) {
		return (Map<String, Object>) o;
	}

	/** Jobs of the type, matching each filter the request sets ("-1" or empty = any), within fw kilometres (50: the whole city). */
	static Map<String, Object> jobs(Req r) {
		String[][] filters = { { "job_type", "job_type" }, { "second_category_id", "second_category_id" },
				{ "third_category_id", "third_category_id" }, { "pay_level", "pay_money" }, { "job_boon", "job_boon" },
				{ "big_type_id", "big_type_id" }, { "billing_type", "billing_type" }, { "city", "city" } };
		double lat = r.d("lat"), lon = r.d("lon"), fw = r.d("fw");
		List<Map<String, Object>> rows = new ArrayList<>();
		next: for (Map<String, Object> job : r.st.all("jobs")) {
			for (String[] f : filters) {
				String want = r.s(f[0]);
				if (!want.isEmpty() && !"-1".equals(want) && !want.equals(str(job, f[1])))
					continue next;
			}
			if (!Double.isNaN(fw) && fw > 0 && !Double.isNaN(lat) && !Double.isNaN(lon)
					&& Routes.meters(lat, lon, Store.num(job, "lat"), Store.num(job, "lon")) > fw * 1000)
				continue;
			rows.add(Json.copy(job));
		}
		return page(r, rows);
	}
}
