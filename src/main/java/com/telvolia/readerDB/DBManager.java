/*
 * Keeps one process-wide greenDAO helper and master for the dictionary and notes database, whose
 * file path is built from the app's private files directory. init must run before newSession, and
 * destroy closes both and nulls them so that init can open the database again.
 */
package com.telvolia.readerDB;

import android.content.Context;
import android.text.TextUtils;

import com.telvolia.corelib.util.DebugLog;
import com.telvolia.readUtil.FileUtil;

public class DBManager {
    private static DaoMaster.DevOpenHelper      sDevOpenHelper;
    private static DaoMaster                    sDaoMaster;

    private DBManager() {
    
    }
        
    /**
     * Gets the database path from the files directory, then opens the file writable through the
     * helper and wraps that connection in a new master.
     */
    public static void init(Context context){
        try {
            String filespath = context.getFilesDir().getAbsolutePath();
            
            DebugLog.d("file path:" + filespath);
            
            if(!TextUtils.isEmpty(filespath)){
                String localpath = FileUtil.getireadckclocaldictionarypath(filespath);
            	DebugLog.d("reader  db file path:" +localpath);
                sDevOpenHelper = new DaoMaster.DevOpenHelper(context, localpath,null);
            }
         } catch (Exception e) {
             e.printStackTrace();
         }
        
        
        
        // Opening the writable database is the step that makes the helper run onCreate for a new
        // file or onUpgrade for an older version.
        sDaoMaster = new DaoMaster(sDevOpenHelper.getWritableDatabase());  
    }
    /**
     * Closes the master's database before the helper. Both fields are nulled, so newSession fails
     * fast until init runs again.
     */
    public static void destroy() {
        try {
            if (sDaoMaster != null) {
                sDaoMaster.getDatabase().close();
                sDaoMaster = null;
            }
            if (sDevOpenHelper != null) {
                sDevOpenHelper.close();
                sDevOpenHelper = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call returns a new session over the same shared database, with its own session-scoped
     * entity cache.
     */
    public static DaoSession newSession() {
        if (sDaoMaster == null) {
            throw new RuntimeException("sDaoMaster is null.");
        }
        return sDaoMaster.newSession();
    }	

}
