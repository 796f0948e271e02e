/*
 * Wraps a Retrofit Call: execute blocks the caller until the reply arrives, while enqueue returns
 * at once and reports through the callback.
 */
package normetec.call.adapter;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * What every API route returns: a thin wrapper of Retrofit's Call.
 */
public class ApiCall<T> {
    public final Call<T> call;

    public ApiCall(Call<T> call) {
        this.call = call;
    }

    public Response<T> execute() throws IOException {
        return call.execute();
    }

    public void enqueue(Callback<T> callback) {
        call.enqueue(callback);
    }
}
