/*
 * Exercises the single-choice gallery and the clipping screen against Media, a content provider
 * that serves a fixed list of file paths. setUp writes two real red PNGs into a temporary folder,
 * adds a third path with no file behind it, and registers Media under the "media" authority so the
 * gallery's MediaStore queries read those paths. The gallery must list only files that exist. With
 * a "size" extra, a tap starts ImageClippingActivity for result, and the test builds that activity
 * from the same intent; without it, the picked path goes straight back to the caller.
 */
package com.valvitec.consumer.baseutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.usermgr.UserTests;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

/** Picking a picture from the phone's gallery (GallerySingleChoiceActivity) and clipping it (ImageClippingActivity). */
@RunWith(RobolectricTestRunner.class)
public class PickImageTest {
	@Rule
	public final TemporaryFolder dir = new TemporaryFolder();

	/** The phone's media store, holding the pictures of the test. */
	public static class Media extends ContentProvider {
		/**
		 * Shared by every query. setUp resets it before each test, and a test may replace it
		 * before building the gallery, as the empty-gallery case does.
		 */
		static String[] paths = new String[0];

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// With no projection, the cursor offers only the DATA column; otherwise it mirrors the
			// columns asked for.
			String[] cols = projection == null ? new String[] { MediaStore.Images.ImageColumns.DATA } : projection;
			MatrixCursor c = new MatrixCursor(cols);
			for (String p : paths) {
				Object[] row = new Object[cols.length];
				// DATA gets the path and ORIENTATION gets 0, so no picture is treated as rotated;
				// any other column is null. For example, projection {DATA, ORIENTATION} with paths
				// {a, b} yields rows (a, 0) and (b, 0).
				for (int i = 0; i < cols.length; i++)
					row[i] = MediaStore.Images.ImageColumns.DATA.equals(cols[i]) ? p
							: MediaStore.Images.ImageColumns.ORIENTATION.equals(cols[i]) ? 0 : null;
				c.addRow(row);
			}
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Writes a 400×300 all-red bitmap as a PNG into the per-test temporary folder and returns its
	 * path, giving the gallery and the clipping screen a file they can decode.
	 */
	private String picture(String name) throws Exception {
		File f = dir.newFile(name);
		Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f.getPath();
	}

	@Before
	public void setUp() throws Exception {
		Media.paths = new String[] { picture("a.png"), picture("b.png"), "/gone/c.png" };
		// Registering under "media" routes MediaStore content URIs to Media for the rest of the
		// test.
		Robolectric.setupContentProvider(Media.class, "media");
	}

	@Test
	public void picksAPictureAndSendsItToClippingAtTheAskedSize() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GallerySingleChoiceActivity.class).putExtra("size", 300);
		GallerySingleChoiceActivity gallery = Robolectric.buildActivity(GallerySingleChoiceActivity.class, intent).setup().get();
		GridView grid = gallery.findViewById(R.id.activity_gallerysinglechoice_gridView);
		UserTests.await(() -> grid.getAdapter() != null);
		assertEquals(2, grid.getAdapter().getCount()); // the missing file is left out

		// Position 1 is the second listed picture. The missing file is last in paths, so dropping
		// it leaves positions 0 and 1 matching paths[0] and paths[1].
		grid.performItemClick(null, 1, 1);
		Intent clip = shadowOf(gallery).getNextStartedActivityForResult().intent;
		assertEquals(ImageClippingActivity.class.getName(), clip.getComponent().getClassName());
		assertEquals(Media.paths[1], clip.getStringExtra("imagepath"));
		assertEquals(300, clip.getIntExtra("size", 0));

		// The clipping screen is built from the very intent the gallery started, so the asserted
		// width checks that the size extra is passed along: 300 in, a 300-pixel focus frame out.
		ActivityController<ImageClippingActivity> c = Robolectric.buildActivity(ImageClippingActivity.class, clip).setup();
		ImageClippingActivity clipping = c.get();
		assertFalse(clipping.isFinishing());
		assertNotNull(((ImageView) clipping.findViewById(R.id.imgView_test)).getDrawable());
		View frame = clipping.findViewById(R.id.img_imageclip_focus);
		assertEquals(300, frame.getLayoutParams().width);
	}

	@Test
	public void withoutSizeThePickedPathIsReturnedAsIs() throws Exception {
		// No intent extras means no size, so the gallery should finish with the picked path
		// instead of starting the clipper.
		GallerySingleChoiceActivity gallery = Robolectric.buildActivity(GallerySingleChoiceActivity.class).setup().get();
		GridView grid = gallery.findViewById(R.id.activity_gallerysinglechoice_gridView);
		UserTests.await(() -> grid.getAdapter() != null);
		grid.performItemClick(null, 0, 0);

		assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
		assertEquals(Media.paths[0], shadowOf(gallery).getResultIntent().getStringExtra("picpath"));
		assertTrue(gallery.isFinishing());
	}

	@Test
	public void emptyGalleryShowsTheNoPictureNotice() throws Exception {
		Media.paths = new String[0];
		GallerySingleChoiceActivity gallery = Robolectric.buildActivity(GallerySingleChoiceActivity.class).setup().get();
		// The no-data layout appears only once the empty query has been handled, hence the wait
		// before checking its text.
		UserTests.await(() -> gallery.m_NodataLayout.getVisibility() == View.VISIBLE);
		assertEquals(gallery.getString(R.string.choosedirtips), gallery.m_NoDataTxt.getText().toString());
	}
}
