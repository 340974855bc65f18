/*
 * Starts MainActivity against a TestServer that answers /SendTokensList with success. It waits for
 * the resulting "success" toast, then checks two things: the form body posted was "token=" plus
 * the FirebaseMessaging registration token, and a "Subscription successful!" entry was logged
 * under the "Firebase" tag.
 */
package db.apps.com.screenmerge1.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {

    private TestServer server;

    @Before
    public void startServer() throws Exception {
        // TestServer binds the host and port of the app's api_base_url, so a new server is made
        // for each test and shut down after it.
        server = new TestServer();
        server.answers.put("/SendTokensList", "{\"status\":\"success\"}");
    }

    @After
    public void stopServer() throws Exception {
        // Shutting down frees the fixed port so the next test's server can bind it again.
        server.server.shutdown();
    }

    @Test
    public void startSendsTheDeviceTokenAndSubscribesToGeneral() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The token upload answers off the main thread, so the looper is pumped until the success
        // toast shows.
        TestServer.waitUntil(() -> "success".equals(ShadowToast.getTextOfLatestToast()));

        // getInstance gives the same object the activity used, so its token matches the one sent;
        // received keeps the last body per path.
        assertEquals("token=" + FirebaseMessaging.getInstance().getToken().getResult(), server.received.get("/SendTokensList"));
        assertTrue(ShadowLog.getLogsForTag("Firebase").stream().anyMatch(log -> log.msg.equals("Subscription successful!")));
    }
}
