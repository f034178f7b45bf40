/*
 * Registry that maps command words to packet builders (ISend) and reply parsers (IReceive);
 * callers look one up by command and get null for a command that was not registered. Each reply
 * command is its request command with the top bit set; for example, IM_SEND 0x00000600 pairs with
 * IM_BACK 0x80000600.
 */
package com.valvitec.im.lib.resolve;

import android.util.SparseArray;

public class HandleMsgManager {
	public static SparseArray<IReceive> mResolveMap;
	public static SparseArray<ISend> mSendMap;
	
	public static final int IM_BACK = 0x80000600;
	public static final int IM_SEND = 0x00000600;
	
	public static final int REGISTER_BACK = 0x80000400;
	public static final int REGISTER_SEND = 0x00000400;

	public static final int PUSH_BACK = 0x80000100;
	public static final int PUSH_SEND = 0x00000100;
	
	public static final int IM_UPDATE_BACK = 0x80000500;
	public static final int IM_UPDATE_SEND = 0x00000500;
	
	/**
	 * Created eagerly when the class loads, so the static maps are filled before getInstance first
	 * returns.
	 */
	private static HandleMsgManager mInstance = new HandleMsgManager();
	
	public HandleMsgManager(){
		mSendMap=new SparseArray<ISend>();
		mResolveMap=new SparseArray<IReceive>();
		// Register replies have only a parser, so getSend(REGISTER_SEND) returns null.
		mResolveMap.put(REGISTER_BACK, new RegisterBackResolve());
		
		mSendMap.put(PUSH_SEND, new PushUpdateSend());
		mResolveMap.put(PUSH_BACK, new PushUpdateBackResolve());
		
		mSendMap.put(IM_SEND, new IMSend());
		mResolveMap.put(IM_BACK, new IMBackResolve());
		mSendMap.put(IM_UPDATE_SEND, new IMUpdateSend());
		// IM and IM-update replies share one layout, but each gets its own IMBackResolve instance,
		// so their reused bundles do not overwrite each other.
		mResolveMap.put(IM_UPDATE_BACK, new IMBackResolve());
	}
	
	/**
	 * 获取单例对象
	 */
	public static HandleMsgManager getInstance(){
		synchronized (mInstance) {
			return mInstance;
		}
	}
	
	/**
	 * 获取解析器
	 * @param cmd 命令字
	 * @return 对应的解析器
	 */
	public IReceive getResolve(int cmd){
		return mResolveMap.get(cmd);
	}
	
	/**
	 * 获取发送数据组包器
	 * @param cmd 命令字
	 * @return 对应的组包器
	 */
	public ISend getSend(int cmd){
		return mSendMap.get(cmd);
	}
}
