/*
 * Writes a bitmap as PNG bytes to a shop-named file in the weizhi folder of external storage, then
 * registers the file with the media store and the media scanner.
 */
package com.valvitec.consumer.services;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class QRToSDcardSaveService {
	/**
	 * Encodes the whole image in memory; PNG is lossless, so the quality argument 100 has no
	 * effect.
	 */
	private byte[] Bitmap2Bytes(Bitmap bm)
	{
		ByteArrayOutputStream output=new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.PNG, 100, output);
		return output.toByteArray(); 
	}
	public boolean saveToSDCard(Context ctx, String filename,Bitmap bit ,String shopname) throws Exception 
	{
		
		boolean isSave=false;
		String status = Environment.getExternalStorageState();
		// When external storage is not mounted, nothing is written and false is returned.
		if (status.equals(Environment.MEDIA_MOUNTED)) 
		{
		    String root = Environment.getExternalStorageDirectory()+"/weizhi/"+shopname+"二维码.jpg";
			File file = new File(root);
			FileOutputStream outStream = null;
			
			
			try {
				// Throws if the weizhi folder does not already exist; the catch below handles it
				// and the method returns false.
				outStream = new FileOutputStream(file);
				outStream.write(Bitmap2Bytes(bit));
				outStream.flush();
				isSave = true;
				if (outStream != null) {
					outStream.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
				isSave = false;
			} finally {
				if (outStream != null) {
					try {
						outStream.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			// The media insert and the scan broadcast run even when the write failed; a missing
			// file makes insertImage throw, and that exception is caught here.
			try {
				MediaStore.Images.Media.insertImage(ctx.getContentResolver(), file.getAbsolutePath(), shopname, null);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		
		   
			ctx.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + root)));
		}
		return isSave;
	}
	
}
