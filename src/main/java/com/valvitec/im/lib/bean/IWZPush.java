/*
 * Binder interface to the push service with three calls: chat sends a message and returns an int,
 * while bindUser and unbindUser attach or detach a user for a process id. Stub is the service
 * side; onTransact decodes each transaction and calls the implementation. asInterface gives
 * callers either the local object or a Proxy. The Proxy writes the arguments into a Parcel in the
 * order Stub reads them and sends them through transact. Both sides must agree on the descriptor,
 * the transaction codes and the argument order.
 */
package com.valvitec.im.lib.bean;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 消息推送服务(WZPushService)的调用接口，即 IWZPush.aidl 生成的接口：发消息、绑定和解绑用户
 */
public interface IWZPush extends IInterface {

	int chat(String content, int pid, String headUrl, String nickname, String username, int chatMode)
			throws RemoteException;

	void bindUser(int pid, String uuid, String username, String weizhino, boolean isweizhi, int type)
			throws RemoteException;

	void unbindUser(int pid, String uuid) throws RemoteException;

	public static abstract class Stub extends Binder implements IWZPush {
		/**
		 * Interface token that every Proxy call writes and that enforceInterface checks in
		 * onTransact; if the token does not match, the call fails on the service side.
		 */
		private static final String DESCRIPTOR = "com.valvitec.im.lib.bean.IWZPush";
		/**
		 * Codes start at FIRST_CALL_TRANSACTION and count up by one. Any other code falls through
		 * to Binder's own handling at the end of onTransact.
		 */
		static final int TRANSACTION_chat = IBinder.FIRST_CALL_TRANSACTION;
		static final int TRANSACTION_bindUser = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_unbindUser = IBinder.FIRST_CALL_TRANSACTION + 2;

		public Stub() {
			// Registers this object under the descriptor, so queryLocalInterface in asInterface
			// finds it when caller and service share a process.
			attachInterface(this, DESCRIPTOR);
		}

		/** 同一进程内直接返回服务对象，跨进程时返回代理 */
		public static IWZPush asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface local = obj.queryLocalInterface(DESCRIPTOR);
			if (local instanceof IWZPush) {
				return (IWZPush) local;
			}
			// Any other binder is wrapped, and every call then goes through transact.
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			case TRANSACTION_chat:
				// Arguments are read in exactly the order Proxy.chat writes them: a string, an
				// int, three strings, then an int.
				data.enforceInterface(DESCRIPTOR);
				int result = chat(data.readString(), data.readInt(), data.readString(), data.readString(),
						data.readString(), data.readInt());
				// The no-exception status goes first, so Proxy's readException consumes it before
				// the result int is read.
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			case TRANSACTION_bindUser:
				data.enforceInterface(DESCRIPTOR);
				// The boolean arrives as an int, and any non-zero value reads as true.
				bindUser(data.readInt(), data.readString(), data.readString(), data.readString(),
						data.readInt() != 0, data.readInt());
				reply.writeNoException();
				return true;
			case TRANSACTION_unbindUser:
				data.enforceInterface(DESCRIPTOR);
				unbindUser(data.readInt(), data.readString());
				reply.writeNoException();
				return true;
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IWZPush {
			private final IBinder remote;

			Proxy(IBinder remote) {
				this.remote = remote;
			}

			@Override
			public IBinder asBinder() {
				return remote;
			}

			/**
			 * Sends one transaction synchronously with flags 0 and rethrows any exception the
			 * service wrote into the reply. The request parcel is recycled in finally, so it is
			 * recycled even when transact throws. The reply is returned, and the caller must
			 * recycle it.
			 */
			private Parcel call(int code, Parcel data) throws RemoteException {
				Parcel reply = Parcel.obtain();
				try {
					remote.transact(code, data, reply, 0);
					reply.readException();
					return reply;
				} finally {
					data.recycle();
				}
			}

			@Override
			public int chat(String content, int pid, String headUrl, String nickname, String username, int chatMode)
					throws RemoteException {
				Parcel data = Parcel.obtain();
				data.writeInterfaceToken(DESCRIPTOR);
				data.writeString(content);
				data.writeInt(pid);
				data.writeString(headUrl);
				data.writeString(nickname);
				data.writeString(username);
				data.writeInt(chatMode);
				Parcel reply = call(TRANSACTION_chat, data);
				// The service's int result follows the exception status that call has already
				// read.
				int result = reply.readInt();
				reply.recycle();
				return result;
			}

			@Override
			public void bindUser(int pid, String uuid, String username, String weizhino, boolean isweizhi, int type)
					throws RemoteException {
				Parcel data = Parcel.obtain();
				data.writeInterfaceToken(DESCRIPTOR);
				data.writeInt(pid);
				data.writeString(uuid);
				data.writeString(username);
				data.writeString(weizhino);
				// Written as 1 or 0 to match the non-zero check in onTransact.
				data.writeInt(isweizhi ? 1 : 0);
				data.writeInt(type);
				// No value comes back, so the reply is recycled right away.
				call(TRANSACTION_bindUser, data).recycle();
			}

			@Override
			public void unbindUser(int pid, String uuid) throws RemoteException {
				Parcel data = Parcel.obtain();
				data.writeInterfaceToken(DESCRIPTOR);
				data.writeInt(pid);
				data.writeString(uuid);
				call(TRANSACTION_unbindUser, data).recycle();
			}
		}
	}
}
