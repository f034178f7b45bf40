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

	public static String encrypt(String s, String s1)
	{
		return encryptBytes(padKey(s), s1.getBytes());
	}

	public static String decrypt(String s, String s1)
	{
		return decryptBytes(padKey(s), s1);
	}

	public static String decryptBytes(byte abyte0[], String s)
	{
		String s1 = null;
		try
		{
			SecretKeySpec secretkeyspec = new SecretKeySpec(abyte0, "DESede");
			Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
			cipher.init(2, secretkeyspec);
			byte abyte1[] = cipher.doFinal(Base64.decodeBase64(s));
			s1 = new String(abyte1);
		}
		catch(NoSuchAlgorithmException nosuchalgorithmexception)
		{
			nosuchalgorithmexception.printStackTrace();
			s1 = null;
		}
		catch(NoSuchPaddingException nosuchpaddingexception)
		{
			nosuchpaddingexception.printStackTrace();
			s1 = null;
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
			s1 = null;
		}
		return s1;
	}

	public static String encryptBytes(byte abyte0[], byte abyte1[])
	{
		String s = null;
		try
		{
			SecretKeySpec secretkeyspec = new SecretKeySpec(abyte0, "DESede");
			Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
			cipher.init(1, secretkeyspec);
			byte abyte2[] = cipher.doFinal(abyte1);
			s = Base64.encodeBase64String(abyte2);
		}
		catch(NoSuchAlgorithmException nosuchalgorithmexception)
		{
			nosuchalgorithmexception.printStackTrace();
			s = null;
		}
		catch(NoSuchPaddingException nosuchpaddingexception)
		{
			nosuchpaddingexception.printStackTrace();
			s = null;
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
			s = null;
		}
		return s;
	}

	private static byte[] padKey(String s)
	{
		StringBuffer stringbuffer = new StringBuffer(s);
		int i = s.length();
		do
		{
			if(i >= 24)
			{
				byte abyte0[] = stringbuffer.toString().getBytes();
				int j = abyte0.length;
				byte abyte1[] = new byte[24];
				System.arraycopy(abyte0, 0, abyte1, 0, j <= 24 ? j : 24);
				return abyte1;
			}
			stringbuffer.append("0");
			i++;
		} while(true);
	}
}
