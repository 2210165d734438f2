/*
 * Defines the content-provider contract for parameters: the authority, the param table URI, its
 * name/value columns and the known key names. It also gives static helpers that insert, query and
 * delete single name/value rows through a ContentResolver.
 */
package com.zenlerel.core.pm.iml;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.provider.BaseColumns;

import com.zenlerel.core.utils.DebugLog;

public class ProviderHelper {
	
	public static final String AUTHORITY = "com.zenlerel.pm.provider";

	/**
	 * 参数表
	 */
	public static class Params extends NameValueTable {

		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.param";// 內容类型
		public static final String CONTENT_TYPE_ITEM = "vnd.android.cursor.item/vnd.param";// 内容项类型
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/param");

		public static final String SETTINGS_EMAIL = "platform_feedback_email";
		
		public static final String PLATFORM_IMS_DOMAIN = "platform_ims_domain";
		public static final String PLATFORM_AMS_DOMAIN = "platform_ams_domain";
		public static final String PLATFORM_BMS_DOMAIN = "platform_bms_domain";
		public static final String PLATFORM_CMS_DOMAIN = "platform_cms_domain";
		public static final String PLATFORM_UPGRADE_DOMAIN = "platform_upgrade_domain";

		public static final String PLATFORM_CHANNEL_MODEL = "platform_channel_model";

		public static final String PLATFORM_SPEED_TEST_URL = "platform_speed_test_url";

		public static final String PLATFORM_HOT_LINE = "platform_hot_line";
		
		public static final String PLATFORM_DEVICE_ID = "platform_device_id";
		public static final String PLATFORM_CHANNEL_ID = "platform_channel_id";

	}
	
	/**
	 * 键值类型表
	 */
	public static class NameValueTable implements BaseColumns {
		public static final String NAME = "name";
		public static final String VALUE = "value";

		/**
		 * Selection that matches rows by name, with the name passed as a bound argument.
		 */
		private static final String NAME_EQ_PLACEHOLDER = "name=?";
		private static final String[] SELECT_VALUE = { VALUE };

		public static boolean putString(ContentResolver resolver, Uri uri,
				String name, String value) {
			try {
				ContentValues values = new ContentValues();
				values.put(NAME, name);
				values.put(VALUE, value);
				// The insert result is not checked, so true means only that no SQLException was
				// thrown.
				resolver.insert(uri, values);
				return true;
			} catch (SQLException e) {
				DebugLog.e("Can't set key " + name + " in " + uri, e);
				return false;
			}
		}
		
		public static String getString(ContentResolver resolver, Uri uri, String name) {
			String value = null;
			Cursor c = null;
			try {
				// The query always targets Params.CONTENT_URI; the uri argument appears only in
				// the log messages.
				c = resolver.query(Params.CONTENT_URI, SELECT_VALUE,
						NAME_EQ_PLACEHOLDER, new String[]{name}, null);
				 if (c == null) {
					DebugLog.w("Can't get key " + name + " from " + uri);
					return null;
				}
				// Only the first matching row is read. When no row matches, value stays null and
				// null is returned.
				if ( c.moveToNext() ) {
					value = c.getString(0);
				}

			} catch (Exception e) {
				e.printStackTrace();
				DebugLog.w("Can't get key " + name + " from " + uri);
				return null;
			} finally {
				if (c != null) {
					c.close();
				}
			}
			return value;
			
		}
		
		public static boolean delString(ContentResolver resolver, Uri uri, String name) {
		    // True only when at least one row with this name was deleted.
		    return resolver.delete(Params.CONTENT_URI,
                    NAME_EQ_PLACEHOLDER, new String[]{name}) > 0;
		}
		public static Uri getUriFor(Uri uri, String name) {
            return Uri.withAppendedPath(uri, name);
        }
	}
	
}
