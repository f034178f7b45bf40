/*
 * Two public string fields, read and written directly; Serializable, with no methods.
 */
package com.valvitec.consumer.bean2;

import java.io.Serializable;

public class TagBean implements Serializable
{
	public String b;
	public String e;
}
