/*
 * Declares a key-value store that can report whether a key exists and which directory backs it.
 */
package com.valvitec.storage;

/**
 * 键值对存储
 */
public interface KeyValueStore {
	
	boolean exists(String key);
	
	String getDirectory();
}
