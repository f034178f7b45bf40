/*
 * Holds a process-wide mutable token and app key; the token is copied into every base parameter
 * map.
 */
package com.valvitec.shop;

public class ApiConstants {
	
	public static String token = "";
	public static String appKey = "";
}
