/*
 * Streams one URL into a local file over HttpURLConnection while polling a shared BooleanHolder,
 * so another thread can stop the download by clearing it. Returns true only when the stream ends
 * with the flag still set; every other outcome returns false and hands the path to
 * FileUtil.clearDirorFile.
 */
package com.telvolia.bookreader.worddict;

import com.telvolia.bookreader.bean.BooleanHolder;
import com.telvolia.corelib.util.CloseUtils;
import com.telvolia.readUtil.FileUtil;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class Simpledownloadonesmallfile {

	/**
	 * 下载一个文件
	 */
	public static boolean downloadonefile(String url, String filePath, BooleanHolder needDowning, int mReadtimeout, int mReadtimeout2) {
		boolean mResult = false;
		InputStream inputStream = null;
		RandomAccessFile randomAccessFile = null;

		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url)
					.openConnection();
			// Both timeouts are in milliseconds: the first bounds the connect, the second each
			// read.
			connection.setConnectTimeout(mReadtimeout);
			connection.setReadTimeout(mReadtimeout2);
			connection.setRequestMethod("GET");

			// Returning here still reaches the finally block, which passes filePath to
			// FileUtil.clearDirorFile even though nothing was written.
			if (!needDowning.get()) {
				return mResult;
			}

			//得到输入流

			inputStream = connection.getInputStream();
			File file = new File(filePath);
			//创建字节流
			randomAccessFile = new RandomAccessFile(file, "rw");

			byte[] buffer = new byte[1024 * 4];
			int length = -1;

			//开始下载

			while ((length = inputStream.read(buffer)) != -1) { //写入到文件中   
				// The flag is checked after each read of up to 4096 bytes, so a cancel stops
				// within one buffer.
				if (!needDowning.get()) {
					break;
				}
				randomAccessFile.write(buffer, 0, length);
			}

			mResult = needDowning.get();
		}
		catch (Exception e) {

			e.printStackTrace();
			mResult = false;
		}
		catch (Throwable e) {
			mResult = false;
		}
		finally {
			CloseUtils.close(inputStream);
			CloseUtils.close(randomAccessFile);
			if (connection != null) {
				try {
					connection.disconnect();
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (!mResult) {
				//删除未下完的文件
				try {
					FileUtil.clearDirorFile(new File(filePath));
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return mResult;
	}
}
