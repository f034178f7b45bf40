/*
 * A serializable order draft made of buyer info plus a product list grouped by shop, where each
 * Buytinfo_base holds one shop's BuyProductinfo items. The price and request methods walk both
 * levels, either over every item or only over those with isChecked set. productlist must be set
 * before any of them is called. strOderComeFrom defaults to "0".
 */
package com.valvitec.consumer.module.shoppingcartandbuy;

import android.text.TextUtils;

import com.valvitec.consumer.consignee.bean.BuyerInfoBean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;
import com.valvitec.consumer.pay.bean.BuyProductinfo;

public class BuyOrderDataInfo implements Serializable {
	private String strOderComeFrom = "0"; // 0:表示是从购物车下单而来 1：表示从商店点击购买而来
	private BuyerInfoBean buyerInfo = null;
	private List<Buytinfo_base> productlist = null;

	public void setBuyerInfoBean(BuyerInfoBean tbuyerInfo) {
		this.buyerInfo = tbuyerInfo;
	}

	public void setProductlist(List<Buytinfo_base> tproductlist) {
		this.productlist = tproductlist;
	}

	public BuyerInfoBean getBuyerInfoBean() {
		return buyerInfo;
	}

	public List<Buytinfo_base> getProductList() {
		return productlist;
	}

	public String getStrOderComeFrom() {
		return strOderComeFrom;
	}

	public void setStrOderComeFrom(String strOderComeFrom) {
		this.strOderComeFrom = strOderComeFrom;
	}

	/**
	 * 根据已有信息，计算出总价
	 * 
	 * @return
	 */
	public double getTotalPrice() {
		// Adds wzprice × num for each item where both strings are non-empty, e.g. 2.50×3 + 1.99×2
		// = 11.48; a non-numeric price, or a num that is not an int, throws NumberFormatException.
		double dTotalPrice = 0;
		Buytinfo_base tBuytinfo;
		for (Iterator iterator = productlist.iterator(); iterator.hasNext();) {
			tBuytinfo = (Buytinfo_base) iterator.next();
			BuyProductinfo tbuyproduct;
			// This local shadows the field of the same name and holds one shop's items.
			List<BuyProductinfo> productlist = tBuytinfo.getProductlist();
			for (Iterator itbuyinfo = productlist.iterator(); itbuyinfo
					.hasNext();) {
				tbuyproduct = (BuyProductinfo) itbuyinfo.next();
				if (!TextUtils.isEmpty(tbuyproduct.getWzprice())
						&& !TextUtils.isEmpty(tbuyproduct.getNum())) {
					dTotalPrice += Double.parseDouble(tbuyproduct.getWzprice())
							* Integer.parseInt(tbuyproduct.getNum());
				}
			}
		}
		// Rounds half-up to two places, e.g. 0.1×3 sums to 0.30000000000000004 and returns 0.3;
		// BigDecimal(double) rounds the exact binary value.
		dTotalPrice = new BigDecimal(dTotalPrice).setScale(2,
				BigDecimal.ROUND_HALF_UP).doubleValue();
		return dTotalPrice;
	}

	/**
	 * 获取选中的价格
	 * 
	 * @return
	 */
	public double getCheckedTotalPrice() {
		// Same sum as getTotalPrice, but only for items with isChecked set; if none are checked
		// the result is 0.0.
		double dTotalPrice = 0;
		Buytinfo_base tBuytinfo;
		for (Iterator iterator = productlist.iterator(); iterator.hasNext();) {
			tBuytinfo = (Buytinfo_base) iterator.next();
			BuyProductinfo tbuyproduct;
			List<BuyProductinfo> productlist = tBuytinfo.getProductlist();
			for (Iterator itbuyinfo = productlist.iterator(); itbuyinfo
					.hasNext();) {
				tbuyproduct = (BuyProductinfo) itbuyinfo.next();
				// As in getTotalPrice, checked items with an empty price or count are skipped.
				if (tbuyproduct.isChecked && !TextUtils.isEmpty(tbuyproduct.getWzprice())
						&& !TextUtils.isEmpty(tbuyproduct.getNum())) {
					dTotalPrice += Double.parseDouble(tbuyproduct.getWzprice())
							* Integer.parseInt(tbuyproduct.getNum());
				}
			}
		}
		dTotalPrice = new BigDecimal(dTotalPrice).setScale(2,
				BigDecimal.ROUND_HALF_UP).doubleValue();
		return dTotalPrice;
	}

	/**
	 * 获取查询订单是的货单信息产品ID-数目-产品类型
	 * 
	 * @return
	 */
	public String getProductlistQequest() {
		// Builds productid_num_type for every item, joined with "-", e.g. "178_1_1-194_1_1".
		StringBuffer sb = new StringBuffer();
		// 格式如下：
		// 178_1_1-194_1_1
		// 获取操作
		Buytinfo_base tBuytinfo;
		for (Iterator iterator = productlist.iterator(); iterator.hasNext();) {
			tBuytinfo = (Buytinfo_base) iterator.next();
			BuyProductinfo tProductinfo;
			List<BuyProductinfo> productlist = tBuytinfo.getProductlist();
			for (Iterator itbuyinfo = productlist.iterator(); itbuyinfo
					.hasNext();) {
				tProductinfo = (BuyProductinfo) itbuyinfo.next();

				// Each entry gets a leading "-", and the first one is removed at the end.
				sb.append("-");
				sb.append(tProductinfo.getProductid());
				sb.append("_");
				sb.append(tProductinfo.getNum());
				sb.append("_");
				sb.append(tProductinfo.getType());
			}
		}
		// Drops the leading "-" from "-178_1_1-194_1_1"; on an empty buffer delete clamps its end,
		// so the result is "".
		sb.delete(0, 1);
		return sb.toString();
	}

	/***
	 * 获取查询订单是的货单信息产品ID-数目-产品类型
	 * 
	 * @return
	 */
	public String getCheckProductlistQequest() {
		StringBuffer sb = new StringBuffer();
		// 格式如下：
		// 178_1_1-194_1_1
		// 获取操作
		Buytinfo_base tBuytinfo;
		for (Iterator iterator = productlist.iterator(); iterator.hasNext();) {
			tBuytinfo = (Buytinfo_base) iterator.next();
			BuyProductinfo tProductinfo;
			List<BuyProductinfo> productlist = tBuytinfo.getProductlist();
			for (Iterator itbuyinfo = productlist.iterator(); itbuyinfo
					.hasNext();) {
				tProductinfo = (BuyProductinfo) itbuyinfo.next();
				// Only checked items are included; with none checked the method returns "".
				if (tProductinfo.isChecked) {
					sb.append("-");
					sb.append(tProductinfo.getProductid());
					sb.append("_");
					sb.append(tProductinfo.getNum());
					sb.append("_");
					sb.append(tProductinfo.getType());
				}
			}
		}
		sb.delete(0, 1);
		return sb.toString();
	}

	/***
	 * 获取红包标记
	 * 
	 * @return
	 */
	public String getWzRedpaper() {
		// Joins one shop id per shop group, in list order, e.g. "178,194"; repeated shop ids are
		// kept.
		StringBuffer sb = new StringBuffer();
		// 格式如下：178,194
		Buytinfo_base tBuytinfo;
		for (Iterator iterator = productlist.iterator(); iterator.hasNext();) {
			tBuytinfo = (Buytinfo_base) iterator.next();
			sb.append(",");
			sb.append(tBuytinfo.getBuyshopinfo().getShopid());
		}
		sb.delete(0, 1);
		return sb.toString();
	}

	@Override
	public String toString() {
		return "BuyOrderDataInfo [strOderComeFrom=" + strOderComeFrom
				+ ", buyerInfo=" + buyerInfo + ", productlist=" + productlist
				+ "]";
	}

}
