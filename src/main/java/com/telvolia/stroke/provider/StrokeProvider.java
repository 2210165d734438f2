/*
 * Serves stroke rows from a shared, static StrokeDB through a ContentProvider, addressing either
 * the whole table or a single character by a number in the URI. The number in stroke/# is the
 * character's two GBK bytes packed low byte first; getGBKCode turns it back into the character and
 * getCodeID does the reverse for URIs returned by insert. loadDB must succeed before any query,
 * insert, update or delete, because those methods use mDB directly and onCreate opens nothing.
 * Helper methods copy a split database from assets into the load folder and keep a version marker
 * file there.
 */
package com.telvolia.stroke.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.telvolia.stroke.db.StrokeDB;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class StrokeProvider extends ContentProvider{

	public static final int CHN_LIST = 1;
	public static final int CHN_CODE = 2;
	public static final String PROVIDER_NAME = "com.wawayayareader.joyreader.strokeprovider";
	public static final Uri CONTENT_URI = Uri.parse("content://" + PROVIDER_NAME + "/stroke"); 
	public static final String TAG = StrokeProvider.class.getSimpleName();
	
	/**
	 * Static and set only by loadDB, so it is shared by all instances and close affects every
	 * caller.
	 */
	private static StrokeDB mDB = null;
	private static String mloadPath = "";
	private static String mLibPath="";
	private static AssetManager mAssetsManager = null;
	private static String[] mAssetsDBFile = null;
	private static final String m_ssstrokedbver_Format = "stroke.db version=%d" ;
	private static final String m_ssDatabaseVersionFile = "strokedb.ver" ;
	private static final int m_siMenualDbVersion = 2 ;

	public static final String DB_SOURCE_PATH = "%s/creative/";

	public static final UriMatcher uriMatcher;
	static {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI(PROVIDER_NAME, "stroke", CHN_LIST);
		uriMatcher.addURI(PROVIDER_NAME, "stroke/#", CHN_CODE);
	}
	
	/**
	 * Encodes the text as GBK and packs its first two bytes low byte first, e.g. bytes 0xB0 0xA1
	 * give 0xB0 + (0xA1 << 8) = 41392. Text that encodes to fewer than two bytes throws inside the
	 * try, so the result stays 0.
	 */
	private static int getCodeID(String code) {
		int codeID = 0;
		try {
			byte[] byte_code = code.getBytes("GBK");
			int safe_byte = 0xFF;
			int byte_0 = byte_code[0] & safe_byte;
			int byte_1 = byte_code[1] & safe_byte;
			codeID = byte_0 + (byte_1 << 8);
		} catch (Exception e) {
		}

		return codeID;
	}

	/**
	 * Writes to a temp_ file and renames it to the final name only when saveSmallAssetsFile
	 * reports success, after deleting any stale temp file. The asset name is a prefix to which
	 * saveSmallAssetsFile appends part numbers. Depends on mloadPath having been set by loadDB.
	 */
	private static boolean copyDataBaseFileFromAssets(String dbname) {
		boolean copy_flag = false;	
		String dbfile = mloadPath + File.separator + "temp_" + dbname;
		String tempfile = mloadPath + File.separator + dbname;    
		String source = "cdb/" + dbname;
		File file = new File(dbfile);
		if (file.exists() && file.isFile()) {
            file.delete();
        }
        if (StrokeUtils.saveSmallAssetsFile(mAssetsManager, source, dbfile, "")) {
            file = new File(dbfile);
            if (file.exists() && file.isFile()) {
                file.renameTo(new File(tempfile));
                copy_flag = true;
            }
        }
        return copy_flag;
	}
	
	/**
	 * Opens the database once; later calls return true without checking the path or isSG again, so
	 * switching between the plain and sg folders needs close first. mloadPath is updated before
	 * the existence check, so it changes even when false is returned for a missing file.
	 */
	public static boolean loadDB(Context context,boolean isSG) {
		if(mDB == null) {
			String config_path = "";
			try {
				config_path = FileUtil.getireadckclocalstrokedatafolder(context);

				if(isSG){ 
					config_path += File.separator + "sg";
				}
				
				mloadPath = config_path;
				String dbname = config_path+"/stroke.db";
				
				File dbfile = new File(dbname);	
				if(!dbfile.isFile() || !dbfile.exists()){
					return false;
				}
			}
			catch(Exception e)
			{
				return false;
			}
			
			mDB = new StrokeDB(context,mloadPath);
		}
		
		return true;
	}

	public static void close() {
		if(mDB != null) {
			mDB.closeDB();
			mDB = null;
            
		}
	}
	 
	/**
	 * Inverse of getCodeID: the parsed number's low byte becomes the first GBK byte and the next
	 * byte the second, so "41392" yields bytes 0xB0 0xA1. Bits above the low 16 are dropped, and a
	 * non-numeric segment returns an empty string.
	 */
	protected static String getGBKCode(String intName){
		int ucode;
        try {
            ucode = Integer.parseInt(intName);
            byte[] bytes = new byte[2];
            bytes[0] = (byte)(ucode & 0xFF);
            bytes[1] = (byte)((ucode >> 8) & 0xFF);
            return new String(bytes,"GBK");
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return "";
	}
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count=0;
		String whereClause="";
		// The list URI deletes by the caller's selection alone; the code URI restricts to that
		// character and ANDs any selection in parentheses, so an OR inside it stays within the
		// code filter.
		switch(uriMatcher.match(uri))	{
			case CHN_LIST:			
				whereClause=selection;		
				count=mDB.mstrokeDB.delete(mDB.TABLE_STROKE, whereClause, selectionArgs);		
				break;		
			case CHN_CODE:			
				// Segment 0 is "stroke", so index 1 is the number matched by #.
				String intName = uri.getPathSegments().get(1);
				String utf16Code = getGBKCode(intName);
				// A number that decodes to nothing deletes no rows, but the change notification
				// below still fires.
				if (utf16Code.length() > 0) {
	                whereClause = String.format("%s = %s", StrokeDB.COLUMN_CODE, DatabaseUtils.sqlEscapeString(utf16Code));
	                if(!TextUtils.isEmpty(selection))
						whereClause+=(" AND ("+selection+")");
	               count=mDB.mstrokeDB.delete(mDB.TABLE_STROKE, whereClause, selectionArgs);
	            }
			break;
		default:		
			throw new IllegalArgumentException("Unknown URI "+uri);		
		}
		getContext().getContentResolver().notifyChange(uri,null);		
		return count;
	}

	@Override
	public String getType(Uri uri) {
		String sType="";
		switch(uriMatcher.match(uri)){
			case CHN_LIST:
				sType="vnd.android.cursor.dir/vnd.creative.provider";
				break;
			case CHN_CODE:
				sType="vnd.android.cursor.item/vnd.creative.provider";
				break;
			default:
				throw new IllegalArgumentException("Unsupported URI: "+uri);
		}
		return sType;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		Uri returnUri=null;
		// The URI is not matched here; every insert goes to the stroke table, and a rowid of 0 or
		// less or a missing or empty code ends in the SQLException below.
		long rowID=mDB.mstrokeDB.insert(mDB.TABLE_STROKE, "", values);
		if(rowID>0){
			String code=values.getAsString(mDB.COLUMN_CODE);
			if(code!=null && code.length()>0){
				int iD=getCodeID(code);
				// The returned URI carries getCodeID of the code, the same form the stroke/#
				// branches decode.
				returnUri=ContentUris.withAppendedId(CONTENT_URI, iD);
				getContext().getContentResolver().notifyChange(returnUri, null);
				return returnUri;
			}
		}
		throw new SQLException("Failed to insert row into "+uri);
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		Cursor cursor=null;
		switch(uriMatcher.match(uri))	{
			case CHN_LIST:
				// A list query without a selection returns null instead of the whole table.
				if(selection!=null && selection.length()>0 ){
					cursor = querySelection(projection, selection, selectionArgs, sortOrder);
                }
				break;
			case CHN_CODE:
				String intName = uri.getPathSegments().get(1);
				cursor=queryCode(intName, projection, selection, selectionArgs, sortOrder);
				break;
			default:
				throw new IllegalArgumentException("Unknown URI "+uri);
		}
		if(cursor != null){
			// Registers the URI so notifications sent by insert, update and delete reach observers
			// of this cursor.
			cursor.setNotificationUri(getContext().getContentResolver(), uri);
		}     
		return cursor;
	}
	protected Cursor querySelection(String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		Cursor cursor = null;
		SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();
		try {
			sqLiteQueryBuilder.setTables(mDB.TABLE_STROKE);
			cursor = sqLiteQueryBuilder.query(mDB.mstrokeDB, 
					projection,
					selection, 
					selectionArgs,
					null, 
					null, 
					sortOrder);
		} catch (Exception e) {
			// Query errors are printed and reported as a null cursor.
			e.printStackTrace();
		}
		return cursor;
	}

	protected Cursor queryCode(String intName, String[] projection, String selection,String[] selectionArgs, String sortOrder){
		Cursor cursor = null;
		try {
			String utf16Code = getGBKCode(intName);
			// Only a number that decodes to exactly one character is queried, anything else
			// returns null; appendWhere makes the builder AND the caller's selection with the code
			// filter.
			if (!TextUtils.isEmpty(utf16Code) && utf16Code.length() == 1) {
				SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();
				sqLiteQueryBuilder.setTables(mDB.TABLE_STROKE);
				sqLiteQueryBuilder.appendWhere(String.format("%s = %s", StrokeDB.COLUMN_CODE, DatabaseUtils.sqlEscapeString(utf16Code)));
				cursor = sqLiteQueryBuilder.query(mDB.mstrokeDB, 
							projection,
							selection, 
							selectionArgs,
							null, 
							null, 
							sortOrder);
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}

		return cursor;
	}
	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		int count=0; 
		switch(uriMatcher.match(uri))	{
			case CHN_LIST:{
				count = mDB.mstrokeDB.update(mDB.TABLE_STROKE,  
						values, 
						selection, 
						selectionArgs);
				break;
			}
			case CHN_CODE:
				String intName = uri.getPathSegments().get(1);
				String utf16Code = getGBKCode(intName);
				if (utf16Code.length() > 0) {
					String whereClause = String.format("%s = %s", StrokeDB.COLUMN_CODE, DatabaseUtils.sqlEscapeString(utf16Code));
					if(!TextUtils.isEmpty(selection))
						whereClause+=(" AND ("+selection+")");
	                count = mDB.mstrokeDB.update(mDB.TABLE_STROKE, 
							values, 
							whereClause, 
							selectionArgs);
	            }
				break;
			default:
				throw new IllegalArgumentException("Unknown URI "+uri);
		}
			getContext().getContentResolver().notifyChange(uri, null);		
			return count;
	}
	
	/**
	 * Reports whether the database in mloadPath should count as outdated, using a marker file
	 * holding text like "stroke.db version=2". A missing marker is created with the current
	 * version and true is returned, even when writing fails, in which case the partial file is
	 * removed. An existing marker gives true only when the number after '=' is below
	 * m_siMenualDbVersion, e.g. "stroke.db version=1" splits into two parts and 1 < 2; unreadable
	 * or malformed content gives false.
	 */
	private boolean strokedbisUpgraded(){
		String Path = mloadPath+"/"+m_ssDatabaseVersionFile ; 
		
		File versionFile = new File(Path) ;
		if(!versionFile.exists()){
			try  
			{
				FileOutputStream fos =   new FileOutputStream(versionFile);
				String writeStr = String.format(m_ssstrokedbver_Format, m_siMenualDbVersion) ;
				byte[] dbversionbyte = writeStr.getBytes();
				if(dbversionbyte != null && dbversionbyte.length > 0){
					fos.write(dbversionbyte);  
					fos.close();
				}
			}
			catch(Exception e){
				File file = new File(Path);
				try {
					file.delete();
				} catch (Exception Ie) {
					Ie.printStackTrace();
				}

			}
			return true ;
		}

		try{
			if(versionFile.length() > 0){
				byte[] bytes = new byte[(int)versionFile.length()];
				FileInputStream fileInputStream;
				try {
					fileInputStream = new FileInputStream(Path);
					int readlen = fileInputStream.read(bytes);
					fileInputStream.close();
					if(readlen > 0){
				        String tempString = new String(bytes);
						if(!TextUtils.isEmpty(tempString)){
							String[] strResult = tempString.split("=");
							// Exactly one '=' is required; text with none or several is treated as
							// current.
							if(strResult.length == 2){
								if(!TextUtils.isEmpty(strResult[1])){
									int iVersion = Integer.parseInt(strResult[1]);
									if(iVersion < m_siMenualDbVersion){
										return true;
									}
								}
							}
						}	
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return false ;
	}
			
}
