/*
 * Runs one comment submission off the calling thread, giving MultipartUploader the request's file
 * paths under the "img" field together with the signed form parameters.
 */
package com.valvitec.consumer.nearby.shopdetail.protocol;

import com.valvitec.consumer.nearby.shopdetail.MultipartUploader;

class FreshWordsThread extends Thread
{
	final SubmitCommentRequest request;

	FreshWordsThread(SubmitCommentRequest r)
	{
		request = r;
	}

	public void run()
	{
		try
		{
			new MultipartUploader(this.request.context, this.request.listener, this.request.errorListener).uploadMultipart(this.request.filePath, "img", "http://userapi.shop-service.example/publishshoprating", this.request.tUploadPortrait.getParamsHashMap());
		}
		catch (Exception eX)
		{
			// A failure here is only printed, and the thread then marks itself interrupted;
			// nothing in this catch calls the callback.
			eX.printStackTrace();
			Thread.currentThread().interrupt();
		}
	}
}
