package com.valvitec.bms.bean;

//
// 签名串的持有类
//
public class Bms_HttpSignature {
	private String strSig;	//签名串

	public Bms_HttpSignature()
	{
		// Holds "err" until putSig stores a signature, so getSig returns null only if null is put.
		strSig = "err";
	}

	// 获取最终签名串
	public String getSig()
	{
		return strSig;
	}

	// 放入签名
	public void putSig( String sig )
	{
		strSig = sig;
	}

}
