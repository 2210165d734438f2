/*
 * Uploads one book page's local audio recording in the background and writes the outcome to the
 * page-record database. The constructor builds the remote path from the record's user, book, page
 * and name. doInBackground hands the file to UploaderManager with a completion listener and passes
 * the page index as a string, which the listener later gets back as its result. A missing file
 * makes onPostExecute mark the page with status 4. A completed upload sets status 1 and, from the
 * reader, also posts a RecordEvent.
 */
package com.telvolia.upload;

import android.os.AsyncTask;

import com.upyun.block.api.listener.CompleteListener;
import com.upyun.block.api.main.UploaderManager;
import com.telvolia.bean.Record;
import com.telvolia.bookreader.Imutualaction;
import com.telvolia.corelib.SuperApplication;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.db.RecordDB;
import com.telvolia.readUtil.StringUtils;
import com.telvolia.utils.event.RecordEvent;

import de.greenrobot.event.EventBus;

import java.io.File;

public class UploadUPTask extends AsyncTask<Void, Void, String> {

	private MyCompleteLister myCompleteLister;
	/** 本地录音文件 */
	private File localFile;
	private RecordDB recordDB;
	private Record record;
	private boolean fromReader;
	private String statName;
	private Imutualaction uploadSuccess;

	public UploadUPTask(RecordDB recordDB, Record record, File localFile,
			boolean fromReader) {
		this(recordDB, record, localFile, fromReader, null);
	}

	public UploadUPTask(RecordDB recordDB, Record record, File localFile,
			boolean fromReader, Imutualaction use) {
		super();
		this.recordDB = recordDB;
		this.record = record;
		this.fromReader = fromReader;
		this.localFile = localFile;
		this.uploadSuccess = use;
		dealData();
	}

	private void dealData() {
		// With userId 7, bookId 3, pageIndex 2 and name a.amr this gives /recording/7/3/2/a.amr,
		// stored as the record value in database updates.
		statName = "/recording/" + record.userId + "/"
				+ record.bookId + "/" + record.pageIndex + "/"
				+ record.recordName;
	}

	@Override
	protected String doInBackground(Void... params) {
		try {
			// One listener is created per task and kept for reuse.
			if (myCompleteLister == null) {
				myCompleteLister = new MyCompleteLister();
			}
			// "success" only means the upload was handed off; its completion arrives later through
			// the listener.
			if (localFile.isFile() && localFile.exists()) {
				String par = "/recording/" + record.userId
						+ "/" + record.bookId + "/" + record.pageIndex;
				UploaderManager.upload(localFile, par, record.recordName,
						myCompleteLister, String.valueOf(record.pageIndex));
				return "success";
			} else {
				return "delete";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only after an exception, which onPostExecute logs as a failure.
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (result != null) {
			if ("success".equals(result)) {
				if (this.uploadSuccess != null) {
					uploadSuccess.uploadAudioSuccess();
				}
			} else {
				// local file is gone: mark the page record as deleted
				setDatabaseStaus(record.pageIndex, 4, statName);
			}
		} else {
			DebugLog.d("upload audio fail ...");
		}
	}


	private void setDatabaseStaus(int pageIndex, int resultCode, String record) {
		// Falls back to a RecordDB on the application context when none was supplied.
		if (recordDB == null) {
			recordDB = new RecordDB(SuperApplication.newInstance()
					.getApplicationContext());
		}
		recordDB.updateBookPageRecord(this.record.bookId,
				this.record.userId, pageIndex, resultCode, record);
	}

	class MyCompleteLister implements CompleteListener {
		@Override
		public void result(boolean isComplete, String path, String result,
				int lastId) {
			DebugLog.d("录音 isComplete:" + isComplete + ";path:" + path
					+ ";pageIndex:" + result);
			// Incomplete uploads are only logged; the database is left unchanged.
			if (isComplete) {// 成功
				try {
					if (fromReader) {
						// result is the page-index string given to upload, so it parses back to
						// the page number.
						setDatabaseStaus(Integer.valueOf(result),
								1, statName);
						String saveList = StringUtils.getSaveListRecord(result,
								path);
						RecordEvent event = new RecordEvent();
						event.eventType = RecordEvent.UPLOADUPAI;
						event.saveList = saveList;
						EventBus.getDefault().post(event);// 告诉view界面的读写状态

					} else {
						setDatabaseStaus(Integer.parseInt(result),
								1, statName);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};
}
