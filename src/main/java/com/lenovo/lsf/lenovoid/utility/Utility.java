/*
 * Static helpers for the account SDK. They choose the account type and the supported service from
 * whether two account packages are installed and enabled, and decide whether an account already
 * exists. They also hash a certificate's key, hold process-wide country settings, and load or save
 * bitmaps. The package checks share one PackageManager lookup pattern, and getAccountType supplies
 * the type for the final account query in the existence check. saveBitmap and loadBitmap choose
 * the same directory, so a name saved by one is found by the other.
 */
package com.lenovo.lsf.lenovoid.utility;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import com.lenovo.lsf.lenovoid.data.LocalAccountLister;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class Utility
{
  /**
   * Defaults shared by all callers; the setters change them for the whole process, and
   * stripCountryCode cuts names by the current code's length.
   */
  private static String countryCode = "+86";
  private static String country = "中国";

  // Extracts the modulus of the certificate's public key and returns part of its MD5 hex digest
  public static String getPublicKeyHash(byte[] certBytes)
  {
    try
    {
      String key = ((X509Certificate)CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(certBytes))).getPublicKey().toString();
      // The key's text form is searched for "modulus: " first and cut at the next newline, or else
      // for "modulus=" and cut at the next comma. If neither is found after position 0, the whole
      // string is hashed.
      int i = key.indexOf("modulus: ");
      int end;
      if (i <= 0)
      {
        i = key.indexOf("modulus=");
        if (i > 0)
        {
          // Adding 8 or 9 skips the marker itself, the lengths of "modulus=" and "modulus: ".
          i += 8;
          end = key.indexOf(",", key.indexOf("modulus="));
          key = key.substring(i, end);
        }
      }
      else
      {
        i += 9;
        end = key.indexOf("\n", key.indexOf("modulus:"));
        key = key.substring(i, end);
      }
      // Gives 16 hex characters from md5Hex, or null if hashing fails.
      return md5Hex(key);
    }
    catch (CertificateException e)
    {
      // A certificate that can't be parsed is logged and yields null.
      Logger.log("Utility", e.getMessage());
    }
    return null;
  }

  /**
   * The second type is returned only when the user package is absent or disabled and the lsf
   * package is installed and enabled. In every other case, including inside the user package
   * itself, the user type is returned.
   */
  public static String getAccountType(Context context)
  {
    if ("com.lenovo.lsf.user".equals(context.getPackageName()))
    {
      return "com.lenovo.lsf.user.account";
    }
    if (isLenovoUserInstalled(context))
    {
      return "com.lenovo.lsf.user.account";
    }
    if (isLsfInstalled(context))
    {
      return "com.lenovo.lsf.account";
    }
    return "com.lenovo.lsf.user.account";
  }

  /**
   * Returns the version code only for an installed, enabled lsf package; absent or disabled gives
   * 0, so every version threshold check fails.
   */
  private static int getLsfVersionCode(Context context)
  {
    try
    {
      PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.lenovo.lsf", PackageManager.GET_SIGNATURES);
      if (packageInfo != null)
      {
        if (packageInfo.applicationInfo.enabled)
        {
          return packageInfo.versionCode;
        }
        return 0;
      }
    }
    catch (PackageManager.NameNotFoundException e)
    {
    }
    return 0;
  }

  /**
   * A name containing "@", such as "a@b", gives 2; other names and null give 1.
   */
  public static int getAccountKind(String name)
  {
    int i = 0;
    if ((name != null) && (name.contains("@")))
    {
      i = 1;
    }
    if (i != 0)
    {
      return 2;
    }
    return 1;
  }

  /**
   * Null or empty names count as matching; otherwise the first three characters are compared
   * ignoring case, so "ussX" matches.
   */
  public static boolean isUssName(String name)
  {
    if (TextUtils.isEmpty(name))
    {
        return true;
    }
    return name.substring(0, 3).equalsIgnoreCase("USS");
  }

  public static boolean isLsfSupported(Context context)
  {
    if (isLenovoUserInstalled(context))
    {
        return true;
    }
    // Same rule as isLsfSupportedLegacy; an enabled user package passes regardless of lsf version.
    return getLsfVersionCode(context) > 4500000;
  }

  public static boolean isLsfSupportedLegacy(Context context)
  {
    if (isLenovoUserInstalled(context))
    {
      return true;
    }
    return getLsfVersionCode(context) > 4500000;
  }

  public static boolean isLsfSupportedNew(Context context)
  {
    if (isLenovoUserInstalled(context))
    {
        return true;
    }
    // Same shape as the other two checks but needs a higher lsf version code.
    return getLsfVersionCode(context) > 4721900;
  }

  /**
   * True only when the package is found and enabled; NameNotFoundException means it isn't
   * installed.
   */
  public static boolean isLenovoUserInstalled(Context context)
  {
    try
    {
      PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.lenovo.lsf.user", PackageManager.GET_SIGNATURES);
      if (packageInfo != null)
      {
        boolean enabled = packageInfo.applicationInfo.enabled;
        if (enabled)
        {
          return true;
        }
      }
    }
    catch (PackageManager.NameNotFoundException e)
    {
    }
    return false;
  }

  /**
   * Any failure to open or decode gives null, and the stream is closed either way.
   */
  public static Bitmap loadBitmapFromUrl(String url)
  {
    InputStream in = null;
    try
    {
      in = new URL(url).openStream();
      return BitmapFactory.decodeStream(in);
    }
    catch (Exception e)
    {
    }
    finally
    {
      if (in != null)
      {
        try
        {
          in.close();
        }
        catch (IOException e)
        {
        }
      }
    }
    return null;
  }

  public static boolean isLsfInstalled(Context context)
  {
    try
    {
      PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.lenovo.lsf", PackageManager.GET_SIGNATURES);
      if (packageInfo != null)
      {
        boolean enabled = packageInfo.applicationInfo.enabled;
        if (enabled)
        {
          return true;
        }
      }
    }
    catch (PackageManager.NameNotFoundException e)
    {
    }
    return false;
  }

  public static void setCountryCode(String code)
  {
      countryCode = code;
  }
  public static void setCountry(String name)
  {
      country = name;
  }

  /**
   * Names without "@" lose as many leading characters as the current code has, without checking
   * that they match: with "+86", "+86123" becomes "123". Names with "@" are returned unchanged.
   */
  public static String stripCountryCode(String name)
  {
    if (!name.contains("@"))
    {
      name = name.substring(countryCode.length());
    }
    return name;
  }

  public static String getCountry()
  {
    return country;
  }
  /**
   * Four exact, case-sensitive provider names map to fixed codes; any other name gives 0.
   */
  public static int getThirdPartyCode(String name)
  {
      if (name.equals("google"))
      {
          return 5;
      }
      if (name.equals("facebook"))
      {
          return 6;
      }
      if (name.equals("sina"))
      {
          return 3;
      }
      if (name.equals("qqsns"))
      {
          return 4;
      }
      return 0;
  }
  public static boolean hasLenovoAccount(Context context)
  {
      try {
          // Running as the user package itself always yields false.
          if ("com.lenovo.lsf.user".equals(context.getPackageName()))
          {
              return false;
          }
          PackageManager packageManager = context.getPackageManager();
          // set when the user APK decided that the account list must be checked
          boolean userApkChecked = false;
          try
          {
              PackageInfo userInfo = packageManager.getPackageInfo("com.lenovo.lsf.user", PackageManager.GET_SIGNATURES);
              // An enabled user package decides from its settings bean. No bean means true. A bean
              // without half_contact_apk returns its is_contect_apk. With half_contact_apk, any
              // locally listed account means false.
              if (userInfo != null && userInfo.applicationInfo.enabled)
              {
                  LenovoSetBean bean = LenovoSetBeanLoader.load(context);
                  if (bean != null)
                  {
                      if (bean.half_contact_apk)
                      {
                          String[] accounts = LocalAccountLister.listAccounts(context);
                          if ((accounts != null) && (accounts.length > 0))
                          {
                              return false;
                          }
                          // No local accounts: skip the lsf checks and go straight to the account
                          // query below.
                          userApkChecked = true;
                      }
                      else
                      {
                          return bean.is_contect_apk;
                      }
                  }
                  else
                  {
                      return true;
                  }
              }
          }
          catch (PackageManager.NameNotFoundException e)
          {
          }
          // Reached when the user package is missing or disabled.
          if (!userApkChecked)
          {
              try
              {
                  PackageInfo lsfInfo = packageManager.getPackageInfo("com.lenovo.lsf", PackageManager.GET_SIGNATURES);
                  // A missing or disabled lsf package, or one with a listed version-name prefix,
                  // gives false.
                  if ((lsfInfo == null) || (!lsfInfo.applicationInfo.enabled)
                          || (lsfInfo.versionName.startsWith("V3.5."))
                          || (lsfInfo.versionName.startsWith("V4.0.0."))
                          || (lsfInfo.versionName.startsWith("V4.0.5.")))
                  {
                      return false;
                  }
                  // From here the bean rules match those used for the user package.
                  LenovoSetBean bean = LenovoSetBeanLoader.load(context);
                  if (bean == null)
                  {
                      return true;
                  }
                  if (!bean.half_contact_apk)
                  {
                      return bean.is_contect_apk;
                  }
                  String[] accounts = LocalAccountLister.listAccounts(context);
                  if ((accounts != null) && (accounts.length > 0))
                  {
                      return false;
                  }
              }
              catch (PackageManager.NameNotFoundException e)
              {
                  return false;
              }
          }
      }
      catch (Exception e)
      {
          // Any other exception in the checks above gives false.
          return false;
      }
      try
      {
          // Final answer: true only if the account manager holds at least one account of the type
          // getAccountType picks; errors give false.
          Account[] accounts = AccountManager.get(context).getAccountsByType(getAccountType(context));
          if ((accounts != null) && (accounts.length > 0))
          {
              return true;
          }
      }
      catch (Exception e)
      {
      }
      return false;
  }

  /**
   * Hashes the UTF-8 bytes with MD5 and hex-encodes them, padding bytes under 16 with a zero so
   * each gives two characters (0x0a gives "0a"). It returns characters 8 to 23, the middle 16 of
   * 32. Null if MD5 or UTF-8 is unavailable.
   */
  private static String md5Hex(String text)
  {
      MessageDigest messageDigest = null;
      try
      {
          messageDigest = MessageDigest.getInstance("MD5");
      }
      catch (NoSuchAlgorithmException e)
      {
          Logger.log("Utility", e.getMessage());
      }
      if (messageDigest == null)
      {
          return null;
      }
      try
      {
          messageDigest.update(text.getBytes("UTF-8"));
      }
      catch (UnsupportedEncodingException e)
      {
          return null;
      }
      byte[] digest = messageDigest.digest();
      StringBuilder builder = new StringBuilder();
      int i = 0;
      while (i < digest.length)
      {
          if ((digest[i] & 0xFF) < 16)
          {
              builder.append("0");
          }
          builder.append(Long.toString(0xFF & digest[i], 16));
          i += 1;
      }
      String hex = builder.toString();
      return hex.substring(8, 24);
  }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to nearest: 1 dp at density 2.75 is 3.25, giving 3
        // px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public static void saveBitmap(Context context, Bitmap bitmap, String name) {
        if (bitmap == null || context == null) {
            return;
        }
        File file;
        // API 21 and up use the internal files directory, older releases the external app files
        // directory, which can be null when storage is unavailable; loadBitmap makes the same
        // choice.
        if (Build.VERSION.SDK_INT >= 21) {
            file = context.getFilesDir();
        } else {
            file = context.getExternalFilesDir(null);
        }
        if (file == null) {
            return;
        }
        // The hidden subdirectory is created when missing, and an existing file of the same name
        // is deleted and recreated.
        File myDir = new File(file.getPath() + "/.lenovo/");
        File imageFile = new File(file.getPath() + "/.lenovo/" + name + ".jpg");
        FileOutputStream out = null;
        try {
            if (!myDir.exists()) {
                myDir.mkdirs();
            }
            if (imageFile.exists()) {
                imageFile.delete();
            }
            imageFile.createNewFile();
            out = new FileOutputStream(imageFile);
            // Written as PNG at quality 100 under the .jpg name; BitmapFactory in loadBitmap
            // decodes by the data's own format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } finally {
            // I/O errors are ignored and the stream is closed here; the caller gets no signal
            // either way.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Returns null for a null context, an unavailable directory or a missing file; otherwise it
     * decodes the saved image.
     */
    public static Bitmap loadBitmap(Context context, String name) {
        if (context == null) {
            return null;
        } else {
            File file;
            if (Build.VERSION.SDK_INT >= 21) {
                file = context.getFilesDir();
            } else {
                file = context.getExternalFilesDir(null);
            }
            if (file == null) {
                return null;
            } else {
                File imageFile = new File(file.getPath() + "/.lenovo/" + name + ".jpg");
                if (!imageFile.exists()) {
                    return null;
                } else {
                    return BitmapFactory.decodeFile(file.getPath() + "/.lenovo/" + name + ".jpg");
                }
            }
        }
    }

    public static String getCountryCode() {
        return countryCode;
    }

}
