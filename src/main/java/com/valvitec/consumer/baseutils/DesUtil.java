/*
 * Encrypts and decrypts strings with Triple DES (the JCE "DESede" algorithm) in ECB mode with
 * PKCS5 padding, exchanging ciphertext as Base64 text. The String-key methods first stretch or cut
 * the key to the 24 bytes DESede needs through padKey, then hand off to the byte-key methods.
 * Every failure is printed and reported as a null return rather than thrown.
 */
package com.valvitec.consumer.baseutils;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

/**
 * Des加密
 * 
 */
public class DesUtil
{

	public DesUtil()
	{
	}

	public static String encrypt(String key, String plainText)
	{
		// getBytes here and new String in decryptBytes both use the platform default charset, so
		// both ends must share it.
		return encryptBytes(padKey(key), plainText.getBytes());
	}

	public static String decrypt(String key, String cipherText)
	{
		return decryptBytes(padKey(key), cipherText);
	}

	public static String decryptBytes(byte key[], String cipherText)
	{
		String plainText = null;
		try
		{
			SecretKeySpec secretkeyspec = new SecretKeySpec(key, "DESede");
			Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, secretkeyspec);
			byte decrypted[] = cipher.doFinal(Base64.decodeBase64(cipherText));
			plainText = new String(decrypted);
		}
		catch(NoSuchAlgorithmException nosuchalgorithmexception)
		{
			nosuchalgorithmexception.printStackTrace();
			plainText = null;
		}
		catch(NoSuchPaddingException nosuchpaddingexception)
		{
			nosuchpaddingexception.printStackTrace();
			plainText = null;
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
			plainText = null;
		}
		return plainText;
	}

	public static String encryptBytes(byte key[], byte data[])
	{
		String cipherText = null;
		try
		{
			SecretKeySpec secretkeyspec = new SecretKeySpec(key, "DESede");
			Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, secretkeyspec);
			byte encrypted[] = cipher.doFinal(data);
			cipherText = Base64.encodeBase64String(encrypted);
		}
		catch(NoSuchAlgorithmException nosuchalgorithmexception)
		{
			nosuchalgorithmexception.printStackTrace();
			cipherText = null;
		}
		catch(NoSuchPaddingException nosuchpaddingexception)
		{
			nosuchpaddingexception.printStackTrace();
			cipherText = null;
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
			cipherText = null;
		}
		return cipherText;
	}

	private static byte[] padKey(String key)
	{
		// Appends '0' characters until the key has at least 24 characters, then copies at most 24
		// of its bytes, e.g. "abc" becomes "abc" followed by 21 zeros; bytes past the 24th are
		// dropped.
		StringBuffer stringbuffer = new StringBuffer(key);
		int i = key.length();
		do
		{
			if(i >= 24)
			{
				byte keyBytes[] = stringbuffer.toString().getBytes();
				int j = keyBytes.length;
				byte padded[] = new byte[24];
				System.arraycopy(keyBytes, 0, padded, 0, j <= 24 ? j : 24);
				return padded;
			}
			stringbuffer.append("0");
			i++;
		} while(true);
	}
}
