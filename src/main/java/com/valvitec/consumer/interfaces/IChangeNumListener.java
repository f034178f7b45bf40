package com.valvitec.consumer.interfaces;

/**
 * 改变商品数量
 */
public interface IChangeNumListener {

	/**
	 * @param num
	 *            变化的数量
	 * @param add
	 *            (true)为加一
	 */
	public void change(int num, boolean add);
}
