/*
 * Calls LoginProtocol.login directly against the class rule's backend, with no screen, and checks
 * both the success and the failure paths of the callback. Each test waits until either the user or
 * the failure text is set, then asserts which one arrived. Failures arrive as code and message
 * joined by a colon, as in 2002:Incorrect account or password.
 */
package com.fennolor.accountsdk.net.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.telvolia.BackendRule;
import com.telvolia.account.bean.AccountUser;
import com.telvolia.api.interf.CommonCallback;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class AccountRequestTest {

    @ClassRule
    public static final BackendRule backend = new BackendRule();

    private final AtomicReference<AccountUser> user = new AtomicReference<>();
    private final AtomicReference<String> failure = new AtomicReference<>();

    /**
     * One callback per test instance, writing into the two fields above. JUnit creates a fresh
     * instance for each test, so results do not carry over between tests.
     */
    private final CommonCallback<AccountUser> callback = BackendRule.callback(user, failure);

    @Test
    public void signInReachesTheServerAndParsesTheStoredUser() throws Exception {
        LoginProtocol.login("parent01", "read1234", "", callback);
        assertTrue(BackendRule.await(() -> user.get() != null || failure.get() != null));
        assertNull(failure.get());
        assertEquals(10001, user.get().getUid());
    }

    @Test
    public void registeredPhoneSignsInWithItsAreaCode() throws Exception {
        // A phone number signs in with area code 86 and resolves to the teacher01 account.
        LoginProtocol.login("13800000002", "teach1234", "86", callback);
        assertTrue(BackendRule.await(() -> user.get() != null || failure.get() != null));
        assertNull(failure.get());
        assertEquals("teacher01", user.get().getLoginname());
    }

    @Test
    public void wrongPasswordReachesTheErrorPathWithTheServersMessage() throws Exception {
        LoginProtocol.login("parent01", "wrong", "", callback);
        assertTrue(BackendRule.await(() -> user.get() != null || failure.get() != null));
        assertNull(user.get());
        assertEquals("2002:Incorrect account or password", failure.get());
    }

    @Test
    public void unreachableHostReachesTheErrorPath() throws Exception {
        // Saves the process-wide server address so it can be put back, because the property
        // outlives this test.
        String server = System.getProperty("kids_iread.server");
        // Port 1 on the loopback address is where the test expects no server to answer, which
        // sends the request down the error path.
        System.setProperty("kids_iread.server", "http://127.0.0.1:1");
        try {
            LoginProtocol.login("parent01", "read1234", "", callback);
            assertTrue(BackendRule.await(() -> user.get() != null || failure.get() != null));
        } finally {
            // Restored in finally, so an assertion failure inside the try still leaves later tests
            // pointed at the rule's backend.
            System.setProperty("kids_iread.server", server);
        }
        // Only the missing user is checked, not the failure text for a connection error.
        assertNull(user.get());
    }
}
