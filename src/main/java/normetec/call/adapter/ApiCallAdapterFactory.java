/*
 * Lets Retrofit interfaces return ApiCall by wrapping the Call that Retrofit builds; the body type
 * comes from ApiCall's type argument.
 */
package normetec.call.adapter;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * The call adapter factory that the Retrofit builder needs for the API interfaces: it makes an ApiCall
 * for a return type ApiCall&lt;T&gt; and declines every other type.
 */
public final class ApiCallAdapterFactory extends CallAdapter.Factory {

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != ApiCall.class) {
            // Null tells Retrofit to try its other adapter factories for this return type.
            return null;
        }
        // ApiCall<JsonObject> gives JsonObject, and a wildcard such as ApiCall<? extends Foo>
        // gives Foo. The converter then builds the body as this type.
        final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
        return new CallAdapter<Object, ApiCall<Object>>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public ApiCall<Object> adapt(Call<Object> call) {
                return new ApiCall<>(call);
            }
        };
    }
}
