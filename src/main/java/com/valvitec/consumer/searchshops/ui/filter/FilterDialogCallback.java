/*
 * Receiver of the filter popup's outcome: the four chosen values, a cancel, or a dismissal.
 */
package com.valvitec.consumer.searchshops.ui.filter;

public interface FilterDialogCallback
{
	public abstract void onComplete(String onlinePay, String redEnvelope, String tiffany, String openStore, boolean hasAnyFilter);

	public abstract void onCancel();

	public abstract void onDismiss();
}
