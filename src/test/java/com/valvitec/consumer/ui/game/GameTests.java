package com.valvitec.consumer.ui.game;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.bean2.UserInfo;
import com.valvitec.consumer.util.Constant;

import java.util.concurrent.Callable;

/** Test helper for the old game, gift and recharge screens: their sign-in state and waiting for the stand-in's answers. */
public final class GameTests {
	private GameTests() {
	}

	/** Signs in as u1 (小明, 13800000001) the way the old login screen leaves it: myuserid, token and userinfo. */
	public static void signIn(String headImage) {
		MyApplication.getInstance().saveValue("myuserid", "u1");
		MyApplication.getInstance().saveValue("user_name_key", "13800000001");
		Constant.token = "tk-u1";
		Constant.userinfo = new Gson().fromJson("{\"userid\":\"u1\",\"nickname\":\"小明\",\"mobile\":\"13800000001\",\"token\":\"tk-u1\"}",
				UserInfo.class);
		Constant.userinfo.setHeadsulpture(headImage);
	}

	/** Runs the main looper (where the answers arrive) until done holds, at most 60 s. */
	public static void await(Callable<Boolean> done) throws Exception {
		com.valvitec.consumer.my.MineTests.await(done);
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The next screen of the app the activity started (waits for it). */
	public static Intent next(Activity a) throws Exception {
		Intent[] next = new Intent[1];
		await(() -> next[0] != null || (next[0] = shadowOf(a).getNextStartedActivity()) != null);
		return next[0];
	}
}
