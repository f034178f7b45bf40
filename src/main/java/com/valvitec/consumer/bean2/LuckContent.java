/*
 * Serializable public-field entry with a type, its gift_content text and a TagBean list for that
 * text.
 */
package com.valvitec.consumer.bean2;

import java.io.Serializable;
import java.util.List;

public class LuckContent  implements Serializable{
	public  String type;
	public String gift_content;
	public List<TagBean> gift_content_hl;

	public LuckContent() {
		
	}

	



}
