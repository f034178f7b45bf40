package com.valvitec.testsupport;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * The local wall clock the screens read through Calendar.getInstance() (the JDK's clock, which
 * Robolectric doesn't control), moved to a minute of the day by choosing the default time zone.
 * The caller puts the previous default zone back.
 */
public final class LocalClock {
	private LocalClock() {
	}

	public static void at(int minuteOfDay) {
		Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		int off = Math.floorMod(minuteOfDay - utc.get(Calendar.HOUR_OF_DAY) * 60 - utc.get(Calendar.MINUTE), 1440);
		TimeZone.setDefault(new SimpleTimeZone((off >= 720 ? off - 1440 : off) * 60000, "tick"));
	}
}
