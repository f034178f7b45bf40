package com.valvitec.common.geo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Distances shown beside shops and products. */
public class GeoUtilsTest {
	/** A user standing at the shop (深圳, where the cosine rounds above 1) is 0 m away. */
	@Test
	public void theSamePointIsZeroMetresAway() {
		double d = GeoUtils.distance(22.54, 114.06, 22.54, 114.06);
		assertEquals(0.0, d, 0.0);
		assertEquals("0", GeoUtils.formatDistance(d));
	}
}
