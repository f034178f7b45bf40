/*
 * Lists when a separator is inserted: before the text is set, after it is set, or always.
 */
package com.valvitec.consumer.baseui.view;

/**
 * 分隔符插入时机
 * 
 */
public enum InsertTiming {
	/** 在设置文本之前 */
	BEFORE_INPUT,
	/** 在文本设置完成之后 */
	AFTER_INPUT,
	ALWAYS
}
