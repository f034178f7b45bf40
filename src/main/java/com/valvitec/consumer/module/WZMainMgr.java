/*
 * Lazily created process-wide holder for the app's managers. init must succeed before any getter
 * returns a usable manager. It builds the location, async-task and instant-messaging managers, and
 * configures two other singletons. The buyer address manager is created on first request and can
 * be discarded so the next request creates a fresh one.
 */
package com.valvitec.consumer.module;

import android.content.Context;

import com.easemob.InstantMessagingMgr;
import com.valvitec.api.wzjni.Nativecore;
import com.valvitec.bms.BmsToConsumer2Mgr;
import com.valvitec.consumer.ASyncTaskModule.ASyncTaskModuleMgr;
import com.valvitec.consumer.location.MyLocMgr;
import com.valvitec.consumer.module.shoppingcartandbuy.BuyerAddrsMgr;
import com.valvitec.consumer.util.OpenCitysMgr;

public class WZMainMgr {
	private static WZMainMgr mInstance = null;

	public static WZMainMgr getInstance() {
		if (mInstance == null) {
			mInstance = new WZMainMgr();
		}
		return mInstance;
	}
	private MyLocMgr mMyLocMgr = null;
	private InstantMessagingMgr mIMmgr = null;
	private BuyerAddrsMgr mBuyerAddrsMgr = null;
	private ASyncTaskModuleMgr mASyncTaskModuleMgr = null;

	public Context context;

	public boolean init(Context tContext) {

		// The native core must come up first; on failure none of the managers are created, and
		// their getters keep returning null.
		if (!Nativecore.Init(tContext, "data/")) {
			return false;
		}

		mMyLocMgr = new MyLocMgr();
		mASyncTaskModuleMgr = new ASyncTaskModuleMgr();
		mASyncTaskModuleMgr.init(tContext);
		BmsToConsumer2Mgr.getInstance().Init("1.1.5");

		OpenCitysMgr.getInstance().setContext(tContext);

		mIMmgr =new InstantMessagingMgr(tContext);

		return true;
	}

	public void onDestroy() {
		if (mASyncTaskModuleMgr != null) {
			// Guarded because init may have failed or never run, leaving the async manager null.
			mASyncTaskModuleMgr.shutdown();
		}
	}

	public MyLocMgr getMyLocMgr() {

		return mMyLocMgr;
	}

	public ASyncTaskModuleMgr getASyncTaskMgr() {
		return mASyncTaskModuleMgr;
	}
	
	public InstantMessagingMgr getIMmgr(){
		return mIMmgr;
	}

	public BuyerAddrsMgr getBuyerAddrsMgr() {
		// The new manager is not given a Context here; callers must call its init(Context) before
		// it reads or writes stored addresses.
		if (mBuyerAddrsMgr == null) {
			mBuyerAddrsMgr = new BuyerAddrsMgr();
		}
		return mBuyerAddrsMgr;
	}

	public void deleteBuyerAddrsMgr() {
		if (mBuyerAddrsMgr != null) {
			mBuyerAddrsMgr.destore();
		}
		// Clearing the field makes the next getBuyerAddrsMgr call build a new manager.
		mBuyerAddrsMgr = null;
	}
}
