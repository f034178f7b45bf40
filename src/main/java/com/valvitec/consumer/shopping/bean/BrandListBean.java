/*
 * Serializable holder for one brand entry with six string fields, plus equals, hashCode and
 * toString built from all six, so two instances with the same field values compare equal and hash
 * alike, for example as HashSet or HashMap keys.
 */
package com.valvitec.consumer.shopping.bean;

import java.io.Serializable;

public class BrandListBean implements Serializable{

	private String brandstreets_id;
	public String getBrandstreets_id() {
		return brandstreets_id;
	}

	public String getConduct_img() {
		return conduct_img;
	}

	public String getConduct_subtitle() {
		return conduct_subtitle;
	}

	public String getConduct_title() {
		return conduct_title;
	}

	public String getLogo_img() {
		return logo_img;
	}

	public String getName() {
		return name;
	}

	public void setBrandstreets_id(String brandstreets_id) {
		this.brandstreets_id = brandstreets_id;
	}

	public void setConduct_img(String conduct_img) {
		this.conduct_img = conduct_img;
	}

	public void setConduct_subtitle(String conduct_subtitle) {
		this.conduct_subtitle = conduct_subtitle;
	}

	public void setConduct_title(String conduct_title) {
		this.conduct_title = conduct_title;
	}

	public void setLogo_img(String logo_img) {
		this.logo_img = logo_img;
	}

	public void setName(String name) {
		this.name = name;
	}
	/**
	 * Declared after the accessors, these fields are still read by equals, hashCode and toString.
	 */
	private String name;
	private String conduct_title;
	private String conduct_subtitle;
	private String conduct_img;
	private String logo_img;
	
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Uses getClass rather than instanceof, so an instance of a subclass is never equal to a
		// plain BrandListBean.
		if (o == null || getClass() != o.getClass()) return false;

		BrandListBean that = (BrandListBean) o;

		// Each field check is null-safe: two nulls match, while a null and a non-null do not.
		if (brandstreets_id != null ? !brandstreets_id.equals(that.brandstreets_id) : that.brandstreets_id != null)
			return false;
		if (name != null ? !name.equals(that.name) : that.name != null) return false;
		if (conduct_title != null ? !conduct_title.equals(that.conduct_title) : that.conduct_title != null)
			return false;
		if (conduct_subtitle != null ? !conduct_subtitle.equals(that.conduct_subtitle) : that.conduct_subtitle != null)
			return false;
		if (conduct_img != null ? !conduct_img.equals(that.conduct_img) : that.conduct_img != null) return false;
		// The double negation returns true only when logo_img also matches, after every earlier
		// field has matched.
		return !(logo_img != null ? !logo_img.equals(that.logo_img) : that.logo_img != null);

	}

	@Override
	public int hashCode() {
		// Multiplier-31 hash with 0 for null fields; with only brandstreets_id set to "a" (hash
		// 97), five steps give 2777027647, which wraps to -1517939649 in int arithmetic.
		int result = brandstreets_id != null ? brandstreets_id.hashCode() : 0;
		result = 31 * result + (name != null ? name.hashCode() : 0);
		result = 31 * result + (conduct_title != null ? conduct_title.hashCode() : 0);
		result = 31 * result + (conduct_subtitle != null ? conduct_subtitle.hashCode() : 0);
		result = 31 * result + (conduct_img != null ? conduct_img.hashCode() : 0);
		result = 31 * result + (logo_img != null ? logo_img.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return "BrandListBean [brandstreets_id=" + brandstreets_id + ", name="
				+ name + ", conduct_title=" + conduct_title
				+ ", conduct_subtitle=" + conduct_subtitle + ", conduct_img="
				+ conduct_img + ", logo_img=" + logo_img + "]";
	}

}
