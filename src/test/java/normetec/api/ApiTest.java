/*
 * Tests the Retrofit interfaces NormeTecApi and ActivityApi against a MockWebServer, built with a
 * Gson converter and ApiCallAdapterFactory under a base URL ending in /api/. Each test queues
 * replies, makes synchronous calls, and reads the recorded requests back in the same order to
 * check method, path, query, headers and body. It then checks how the replies convert.
 */
package normetec.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.infini.normetec.common.http.api.bean.ESLogResponseBean;
import com.infini.normetec.common.http.api.bean.TaskProcessBean;

import normetec.call.adapter.ApiCallAdapterFactory;

import org.junit.After;
import org.junit.Test;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiTest {
    private final MockWebServer server = new MockWebServer();
    private final Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(server.url("/api/"))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(new ApiCallAdapterFactory())
            .build();

    /**
     * Every body the tests send is typed application/json.
     */
    private static RequestBody json(String text) {
        return RequestBody.create(text, MediaType.get("application/json"));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void gameApiSendsRoutesAndConvertsReplies() throws Exception {
        NormeTecApi api = retrofit.create(NormeTecApi.class);
        server.enqueue(new MockResponse().setBody("{\"ok\":true}"));
        server.enqueue(new MockResponse().setBody("{}"));

        // The id 42 fills the path, and the JSON body reaches the server unchanged.
        Response<TaskProcessBean> process = api.processTask(42, json("{\"step\":1}")).execute();
        RecordedRequest recorded = server.takeRequest();
        assertEquals("POST /api/tasks/42/process HTTP/1.1", recorded.getRequestLine());
        assertEquals("{\"step\":1}", recorded.getBody().readUtf8());
        assertTrue(process.body() instanceof TaskProcessBean);

        Response<ESLogResponseBean> logged = api.logEventES(json("[]")).execute();
        recorded = server.takeRequest();
        assertEquals("POST /api/events HTTP/1.1", recorded.getRequestLine());
        // The caller passes no application-id header, so it must come from the route's
        // declaration.
        assertEquals("YOUR_APPLICATION_ID", recorded.getHeader("X-BytePower-Application-Id"));
        assertEquals("application/json", recorded.getHeader("Content-Type"));
        assertTrue(logged.body() instanceof ESLogResponseBean);
    }

    @Test
    public void activityApiSendsQueryAndReadsJsonObject() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"friends\":[],\"page\":1}"));

        // The query keeps the parameter order num_per_page, page_num, is_active, and the reply
        // parses into a JsonObject.
        JsonObject reply = retrofit.create(ActivityApi.class).getInvitorFriendsList(20, 1, true).execute().body();

        assertEquals("GET /api/invite/v2/invitor_friends_list?num_per_page=20&page_num=1&is_active=true HTTP/1.1",
                server.takeRequest().getRequestLine());
        assertEquals(1, reply.get("page").getAsInt());
    }

    @Test
    public void routesKeepTheirPromises() throws Exception {
        ActivityApi activityApi = retrofit.create(ActivityApi.class);
        NormeTecApi gameApi = retrofit.create(NormeTecApi.class);
        // One reply for each of the five calls below.
        for (int i = 0; i < 5; i++) {
            server.enqueue(new MockResponse().setBody("{}"));
        }

        // A null argument leaves no query string on the request.
        activityApi.getActivity(null).execute();
        assertEquals("GET /api/activity HTTP/1.1", server.takeRequest().getRequestLine());

        // The same path is a DELETE here and a POST below.
        activityApi.deleteAdventureReset().execute();
        assertEquals("DELETE /api/adventure/reset HTTP/1.1", server.takeRequest().getRequestLine());
        activityApi.resetAdventure().execute();
        assertEquals("POST /api/adventure/reset HTTP/1.1", server.takeRequest().getRequestLine());

        // A null header value means the header is left off.
        gameApi.pushUserLogin(null).execute();
        assertNull(server.takeRequest().getHeader("X-APP-ID"));

        // The collector path sits under the /api/ base, and a Void response has no body even
        // though the server sent {}.
        Response<Void> reported = gameApi.reportCustomInfo(json("{}")).execute();
        assertEquals("/api/collector/api/v1/event/custom_info", server.takeRequest().getPath());
        assertTrue(reported.isSuccessful());
        assertNull(reported.body());
    }
}
