package com.valvitec.consumer.searchshops.ui.filter;

public interface FilterDialogCallback
{
	/**
	 * The arguments are onlinePay, redEnvelope, tiffany, openStore and hasAnyFilter, in the order
	 * FilterDialog passes them.
	 */
	public abstract void onComplete(String s, String s1, String s2, String s3, boolean flag);

	public abstract void onCancel();

	public abstract void onDismiss();
}
