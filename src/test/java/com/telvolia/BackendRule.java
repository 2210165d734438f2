package com.telvolia;

import android.os.Looper;

import com.fennolor.accountsdk.net.account.LoginProtocol;
import com.telvolia.account.bean.AccountUser;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.business.privacy.ConfigCacheRequest;

import org.junit.Assert;
import org.junit.rules.ExternalResource;
import org.robolectric.Shadows;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import server.BackendServer;

/**
 * Runs the back-end stand-in on 127.0.0.1 and points the app's hosts at it (as a class rule, so that
 * the setting is in place before the Application starts).
 */
public class BackendRule extends ExternalResource {

    private BackendServer server;

    @Override
    protected void before() throws Throwable {
        server = BackendServer.start(0, new File("stubs/server/seed.json"));
        System.setProperty("kids_iread.server", server.getBaseUrl());
        System.setProperty("kids_iread.ai", server.getAiUrl());
    }

    @Override
    protected void after() {
        System.clearProperty("kids_iread.server");
        System.clearProperty("kids_iread.ai");
        server.stop();
    }

    /** The running stand-in, for what has no channel of its own (the SMS codes it issued). */
    public BackendServer server() {
        return server;
    }

    /** Runs the main looper, and its clock, until the condition holds: replies arrive on other threads. */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(25);
        }
        return false;
    }

    /** A callback that keeps the reply in result, or "code:message" in failure. */
    public static <T> CommonCallback<T> callback(AtomicReference<? super T> result, AtomicReference<? super String> failure) {
        return new CommonCallback<T>() {
            @Override
            public void onSuccess(T data) {
                result.set(data);
            }

            @Override
            public void onFailed(int code, String message) {
                failure.set(code + ":" + message);
            }
        };
    }

    /** Signs the stored user in afresh, as the app's sign-in does (the earlier user is cleared first). */
    public static AccountUser signIn(String name, String pwd) throws InterruptedException {
        UserManager.newInstance().clearUserCache();
        AtomicReference<AccountUser> user = new AtomicReference<>();
        LoginProtocol.login(name, pwd, "", callback(user, new AtomicReference<>()));
        Assert.assertTrue(await(() -> user.get() != null));
        return user.get();
    }

    /** Signs in as the app does: the account, then the reader API with the account's token; returns the uid. */
    public static long signInReader(String name, String pwd) throws InterruptedException {
        AccountUser user = signIn(name, pwd);
        AtomicReference<Object> jr = new AtomicReference<>();
        com.telvolia.api.remote.ApiTelvolia.loginJR(org.robolectric.RuntimeEnvironment.getApplication(),
                String.valueOf(user.getUid()), user.getToken(), callback(jr, jr));
        Assert.assertTrue(await(() -> jr.get() != null));
        return user.getUid();
    }

    /** Fetches the file hosts (banner_img, bookshelf_icon_img, ...), as AppStart does before it opens the main screen. */
    public static void fetchConfig() throws InterruptedException {
        AtomicReference<Object> config = new AtomicReference<>();
        ConfigCacheRequest.requestConfigCache(callback(config, config));
        Assert.assertTrue(await(() -> config.get() != null));
    }
}
