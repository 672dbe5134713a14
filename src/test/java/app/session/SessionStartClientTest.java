/*
 * Starts sessions through SessionStartClient against a MonitorServer that takes the key "app-key",
 * then reads back what the server recorded for the session and checks how failing answers surface.
 * Each test gets a fresh server, made before it and stopped after it. Each client comes from
 * client(), which connects an HttpSessionApi to the server's base URL and adds a dictionary-hash
 * provider, one plugin whose id is "events", encryption off and the given app key.
 */
package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import app.Plugin;
import app.config.EncryptionConfig;
import app.info.application.DefaultAppContext;
import app.info.sdk.SdkInfo;
import app.session.model.SessionResponse;
import app.session.platform.DefaultPlatformProvider;
import app.session.platform.PlatformHost;
import app.session.storage.SessionStorage;

import com.appspector.sdk.core.errors.ApiErrorException;
import com.appspector.sdk.core.errors.ServerErrorException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Collections;

import monitor.MonitorServer;
import okhttp3.CertificatePinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Session start against the stand-in monitoring server: the session, and the error answers. */
@RunWith(RobolectricTestRunner.class)
public class SessionStartClientTest {

    /**
     * Made again for each test, so recorded sessions and the down flag never carry over from one
     * test to the next.
     */
    private MonitorServer server;

    @Before
    public void startServer() throws Exception {
        // The key given here is the one client("app-key") matches; the second test relies on
        // "other-key" raising ApiErrorException.
        server = new MonitorServer("app-key");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private SessionStartClient client(String appKey) {
        Context context = RuntimeEnvironment.getApplication();
        SdkInfo sdkInfo = new SdkInfo(context, "sdk-code", SdkInfo.Platform.ANDROID);
        DictionaryHashProvider hashProvider = new DictionaryHashProvider(context, new DefaultAppContext(context, "sdk-key"), sdkInfo);
        // A one-method plugin that yields "events"; the first test finds that value as the id of
        // the request's first plugin entry.
        Plugin events = () -> "events";
        return new SessionStartClient(new HttpSessionApi(CertificatePinner.DEFAULT, server.baseUrl()), hashProvider,
                new DefaultPlatformProvider(new PlatformHost()), new SessionStorage(), new EncryptionConfig(false, null),
                Collections.singletonList(events), new ObjectMapper(), appKey);
    }

    @Test
    public void startReturnsTheServersSession() {
        SessionResponse session = client("app-key").startSession("jwt-1");

        // The server keeps each request body under the session id it handed out, so the id
        // returned to the client leads back to what was sent.
        JsonNode request = server.sessions.get(session.sessionId);
        assertEquals("jwt-1", request.path("jwt").asText());
        assertEquals("events", request.path("plugins").path(0).path("id").asText());
        // The test passes no engine, so this value is filled in on the client's side.
        assertEquals("native", request.path("engine").asText());
        // textValue is null unless the node is a JSON string, so this checks that a dictionary
        // version is present as a string, not what it is.
        assertNotNull(request.path("clientInfo").path("dictionaryVersion").textValue());
    }

    @Test
    public void errorAnswersRaiseTheirExceptions() {
        assertThrows(ApiErrorException.class, () -> client("other-key").startSession(null));
        // From here the server is marked down, so the same call with the right key must fail with
        // a server error instead of an API error.
        server.down = true;
        assertThrows(ServerErrorException.class, () -> client("app-key").startSession(null));
    }
}
