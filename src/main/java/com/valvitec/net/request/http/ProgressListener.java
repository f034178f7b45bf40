package com.valvitec.net.request.http;

public interface ProgressListener {
	/**
	 * @param percent
	 *            下载或上传的百分比 (0~100)
	 * @param transferredBytes
	 *            已下载或上传的数据大小，单位：字节
	 * @param totalBytes
	 *            总的下载或上传数据大小，单位：字节
	 */
	void onProgress(int percent, long transferredBytes, long totalBytes);
}
