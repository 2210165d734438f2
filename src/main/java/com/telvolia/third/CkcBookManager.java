/*
 * Holds settings for a third-party channel login in a single shared instance: a channel id and
 * secret key stored together, a third-party token and user id, and a raw JSON configuration
 * string. init passes the application to the account SDK, and userLogin hands every argument to
 * LoginHelper.thirdLogin. getTBConfig turns the stored JSON into a TbConfig object each time it is
 * called.
 */
package com.telvolia.third;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.fennolor.accountsdk.AccountSdk;
import com.telvolia.account.bean.JRUser;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.third.ui.bean.TbConfig;
import com.telvolia.util.LoginHelper;

public class CkcBookManager {

    private String channelId;

    private String secretKey;

    private String thirdToken;

    private String thirdUserId;

    /**
     * Kept as unparsed JSON text and converted only when getTBConfig is called.
     */
    private String tbConfig;

    private CkcBookManager() {

    }

    private static CkcBookManager ckcBookManager;

    /**
     * Checks for null, then checks again under the class lock, so two threads racing here still
     * create one instance.
     */
    public static CkcBookManager getInstance() {
        if (ckcBookManager == null) {
            synchronized (CkcBookManager.class) {
                if (ckcBookManager == null) {
                    ckcBookManager = new CkcBookManager();
                }
            }
        }
        return ckcBookManager;
    }


    //初始化账号Sdk
    public void init(Application appContext, boolean createAccountValid, String accountServer, int etagValid, boolean memberValid) {
        AccountSdk.getInstance().init(appContext);
    }

    //以kidsWorld用户登录方式登录第三方用户
    public void userLogin(Context activity, String channelId, String userId, String username, String userIcon, String userPhone, String userEmail,
                          String sex, String birthday, CommonCallback<JRUser> commonCallback) {
        // The login result is not returned here; it comes back later through commonCallback.
        LoginHelper.thirdLogin(activity, channelId, userId, username, userIcon, userPhone, userEmail, sex, birthday, commonCallback);
    }

    /**
     * Both values are always replaced together, so passing null for one clears it.
     */
    public void setChannelAndSecretKey(String channelId, String secretKey) {
        this.channelId = channelId;
        this.secretKey = secretKey;
    }

    public void setTBConfig(String tbConfig) {
        this.tbConfig = tbConfig;
    }

    public TbConfig getTBConfig() {
        // A null or empty string gives null instead of a parse attempt, so callers must check for
        // null before using the result.
        if (TextUtils.isEmpty(tbConfig)) {
            return null;
        } else {
            return JsonUtils.parseData(tbConfig, TbConfig.class);
        }
    }

    public String getChannelId() {
        return channelId;
    }

    public String getThirdUserId() {
        return thirdUserId;
    }

    public void setThirdUserId(String thirdUserId) {
        this.thirdUserId = thirdUserId;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getThirdToken() {
        return thirdToken;
    }

    public void setThirdToken(String thirdToken) {
        this.thirdToken = thirdToken;
    }
}
