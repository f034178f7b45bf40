// Stand-in for the Baidu Map SDK's MyLocationData (not served by any registry): the user's position
// for the map's location layer, built with MyLocationData.Builder.
package com.baidu.mapapi.map;

public class MyLocationData {
	public final double latitude;
	public final double longitude;
	public final float accuracy;
	public final float direction;

	MyLocationData(Builder builder) {
		latitude = builder.m_Latitude;
		longitude = builder.m_Longitude;
		accuracy = builder.m_Accuracy;
		direction = builder.m_Direction;
	}

	public static class Builder {
		double m_Latitude;
		double m_Longitude;
		float m_Accuracy;
		float m_Direction;

		public Builder latitude(double latitude) { m_Latitude = latitude; return this; }

		public Builder longitude(double longitude) { m_Longitude = longitude; return this; }

		public Builder accuracy(float accuracy) { m_Accuracy = accuracy; return this; }

		public Builder direction(float direction) { m_Direction = direction; return this; }

		public MyLocationData build() { return new MyLocationData(this); }
	}
}
