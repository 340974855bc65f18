package db.apps.com.screenmerge1.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import db.apps.com.screenmerge1.R;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Plays the app's server at the address its api_base_url setting names: one JSON answer a path,
 * and the body of the last request to each path.
 */
final class TestServer {

    /**
     * Concurrent maps, because the dispatcher writes on the mock server's threads while the test
     * reads on its own thread.
     */
    final Map<String, String> answers = new ConcurrentHashMap<>();
    final Map<String, String> received = new ConcurrentHashMap<>();
    final MockWebServer server = new MockWebServer();

    TestServer() throws IOException {
        // Only the host and port of api_base_url are used. Request paths are matched as sent, so
        // keys like "/SendTokensList" work only while that URL's path is the root.
        HttpUrl url = HttpUrl.get(RuntimeEnvironment.getApplication().getString(R.string.api_base_url));
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The body is recorded before the answer is chosen, so unanswered paths are
                // recorded too. A later request to a path overwrites its body.
                received.put(request.getPath(), request.getBody().readUtf8());
                String body = answers.get(request.getPath());
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        server.start(InetAddress.getByName(url.host()), url.port());
    }

    /** Runs the main looper, where the app's server answers arrive, until the condition holds. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 250 rounds of 20 ms, about 5 seconds, then the assertion below fails. Each round
        // idles the main looper, where answers are delivered.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
