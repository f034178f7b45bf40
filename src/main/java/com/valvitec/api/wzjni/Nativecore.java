/*
 * Loads the native library "wz-jni" once, when the class is first used, and declares two native
 * entry points. It also computes SHA-1 digests in Java as lowercase hex. sha1Hex hashes the
 * string's default-charset bytes and passes the digest to toHex.
 */
package com.valvitec.api.wzjni;

import android.content.Context;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Nativecore {

	static {
		System.loadLibrary("wz-jni");
	}

	
	public static native boolean Init(Context cxt, final String APPKEY);

	public static native String MD5Encrypt(String content);
	
	public static String sha1Hex(String s) {
        MessageDigest md = null;
        byte[] buff = null;
        try {
            md = MessageDigest.getInstance("SHA-1");
            md.update(s.getBytes());
            buff = md.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return toHex(buff);
    }
   
    public static String toHex(final byte[] data){
        String hex = "";
        String tmp = "";
        for(int i = 0;i < data.length;i++){
            // Masking with 0xff turns a signed byte into 0..255, so byte -1 becomes "ff" rather
            // than a negative value. A one-digit result such as "a" is padded to "0a". Every byte
            // therefore adds two characters, and a SHA-1 digest gives 40.
            tmp = Integer.toHexString((int)(data[i])&0xff);
            if(tmp.length() == 1){
                hex += "0"+ tmp;
            }else{
                hex+= tmp;
            }
             
        }
        return hex;
    }
	
}
