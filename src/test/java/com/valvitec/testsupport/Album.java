package com.valvitec.testsupport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.valvitec.consumer.R;
import com.valvitec.consumer.baseutils.GallerySingleChoiceActivity;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The old screens' picture pick: 相册 in their dialog opens the gallery (crop 300), which hands back a real JPEG. */
public final class Album {
	private Album() {
	}

	public static void pick(Activity screen, File pic) throws IOException {
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_xiangce).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(GallerySingleChoiceActivity.class.getName(), pick.intent.getComponent().getClassName());
		assertEquals(300, pick.intent.getIntExtra("size", 0));
		try (FileOutputStream out = new FileOutputStream(pic)) {
			Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("picpath", pic.getPath()));
	}

	/** Removes a screen's fixed temp file and the folders it leaves empty, up to /mnt. */
	public static void removeFixedFile(String path) {
		for (File f = new File(path); f.getParentFile() != null; f = f.getParentFile())
			if (f.getPath().equals("/mnt") || !f.delete())
				break;
	}
}
