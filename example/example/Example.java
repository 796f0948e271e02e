/*
 * Starts a local game server, points a Retrofit client at it and fetches the config and a quiz
 * ranking through the two API interfaces. It then evaluates one parsed expression and prints a
 * profile built without an origin. The finally block stops the server even when a step throws.
 */
package example;

import com.google.gson.JsonObject;

import app.autopilot.profile.AutopilotProfile;
import app.math.expression.parser.ExpressionParser;
import app.math.expression.parser.ParseCursor;

import normetec.api.ActivityApi;
import normetec.api.NormeTecApi;
import normetec.call.adapter.ApiCallAdapterFactory;
import normetec.server.GameServer;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Calls one route of each API on the stand-in game server, evaluates one expression and builds one profile.
 */
public class Example {
    public static void main(String[] args) throws Exception {
        GameServer server = new GameServer(0);
        try {
            // Both factories are needed: Gson turns each body into a JsonObject, and
            // ApiCallAdapterFactory lets the interfaces return ApiCall, which Retrofit would
            // refuse without it.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(server.getBaseUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(new ApiCallAdapterFactory())
                    .build();

            // execute blocks until the reply arrives, and body() is null when the HTTP status is
            // not a success.
            JsonObject config = retrofit.create(NormeTecApi.class).getConfig().execute().body();
            System.out.println("NormeTecApi.getConfig: " + config);
            JsonObject ranking = retrofit.create(ActivityApi.class).getQuizRanking("2026-12-16", "daily").execute().body();
            System.out.println("ActivityApi.getQuizRanking: " + ranking);

            Map<String, Double> values = new HashMap<>();
            values.put("x", 9.0);
            values.put("y", 3.0);
            String expression = "floor(x / 2) + -3 * (y - 1)";
            // If the parser keeps the usual precedence, x = 9 and y = 3 give floor(4.5) + -3 * 2 =
            // 4 - 6 = -2.
            System.out.println(expression + " with x = 9, y = 3: "
                    + ExpressionParser.parseExpression(new ParseCursor(expression)).evaluate(values));

            // A null origin makes the builder start from default values.
            System.out.println("profile: " + new AutopilotProfile.AutopilotProfileBuilder(null)
                    .setCustomerUserId("user-1")
                    .setRegion("DE")
                    .setTotalAppActivationDay(3)
                    .build());
        } finally {
            server.stop();
        }
    }
}
