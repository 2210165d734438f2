// Stand-in for io.dcloud.feature.sdk.DCUniMPSDK (uni-app SDK, not served by Maven Central): the
// mini program host. It runs and draws no mini program. It keeps its config and the close
// callback, unpacks a downloaded .wgt package into the app's run path
// (<base>/<appid>/www/), reads the version from that path's manifest.json, and hands out an IUniMP
// for each open; closing one tells the close callback.
package io.dcloud.feature.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.dcloud.common.DHInterface.ICallBack;
import io.dcloud.common.util.ReflectUtils;
import io.dcloud.feature.sdk.Interface.IDCUNIMPPreInitCallback;
import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.sdk.Interface.IUniMPOnCloseCallBack;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DCUniMPSDK {

    private static final DCUniMPSDK INSTANCE = new DCUniMPSDK();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private volatile Context mContext;
    private volatile DCSDKInitConfig mConfig;
    private volatile boolean mInitialized;
    private volatile IUniMPOnCloseCallBack mOnCloseCallBack;

    private DCUniMPSDK() {
    }

    public static DCUniMPSDK getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the config and reports success on the main thread.
     */
    public void initialize(Context context, DCSDKInitConfig config, IDCUNIMPPreInitCallback callback) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mConfig = config;
        mInitialized = true;
        if (callback != null) {
            mMainHandler.post(() -> callback.onInitFinished(true));
        }
    }

    public boolean isInitialize() {
        return mInitialized;
    }

    public void setUniMPOnCloseCallBack(IUniMPOnCloseCallBack callBack) {
        mOnCloseCallBack = callBack;
    }

    /**
     * Where the mini programs' files live; ends with a separator.
     */
    public String getAppBasePath(Context context) {
        return new File(context.getFilesDir(), "apps").getAbsolutePath() + File.separator;
    }

    private File getRunPath(String appid) {
        Context context = mContext != null ? mContext : ReflectUtils.getApplicationContext();
        return new File(getAppBasePath(context) + appid + File.separator + "www");
    }

    /**
     * The "version" object ({"name", "code"}) of the app's unpacked manifest.json, or null when the
     * app is not unpacked.
     */
    public JSONObject getAppVersionInfo(String appid) {
        File manifest = new File(getRunPath(appid), "manifest.json");
        if (!manifest.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(manifest)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8)).optJSONObject("version");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Unpacks the .wgt (zip) package at wgtPath into the app's run path, then calls back with code
     * 1 on success or -1 on failure.
     */
    public void releaseWgtToRunPathFromPath(String appid, String wgtPath, ICallBack callBack) {
        boolean success;
        try {
            File runPath = getRunPath(appid);
            unzip(new File(wgtPath), runPath);
            success = true;
        } catch (IOException e) {
            e.printStackTrace();
            success = false;
        }
        if (callBack != null) {
            callBack.onCallBack(success ? 1 : -1, null);
        }
    }

    private static void unzip(File zip, File dir) throws IOException {
        String root = dir.getCanonicalPath() + File.separator;
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File target = new File(dir, entry.getName());
                if (!target.getCanonicalPath().startsWith(root)) {
                    throw new IOException("entry outside the run path: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                File parent = target.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                try (OutputStream out = new FileOutputStream(target)) {
                    copy(in, out);
                }
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }

    public IUniMP openUniMP(Context context, String appid, UniMPOpenConfiguration configuration) throws Exception {
        if (!mInitialized) {
            throw new Exception("uni-app SDK is not initialized");
        }
        return new UniMP(appid, configuration);
    }

    private class UniMP implements IUniMP {
        private final String mAppid;
        private final UniMPOpenConfiguration mConfiguration;
        private volatile boolean mRunning = true;

        UniMP(String appid, UniMPOpenConfiguration configuration) {
            mAppid = appid;
            mConfiguration = configuration;
        }

        @Override
        public String getAppid() {
            return mAppid;
        }

        @Override
        public boolean isRuning() {
            return mRunning;
        }

        @Override
        public boolean closeUniMP() {
            if (!mRunning) {
                return false;
            }
            mRunning = false;
            IUniMPOnCloseCallBack callBack = mOnCloseCallBack;
            if (callBack != null) {
                callBack.onClose(mAppid);
            }
            return true;
        }
    }
}
