/*
 * Builds one shared Retrofit IRestApi when the class is first used and hands it out from get().
 * Every call passes through EncriptInterceptor, which rewrites the request, and
 * DecriptInterceptor, which rewrites the answer, before Gson parses it.
 */
package logic.network;

import data.GenericConstants;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestClient {
    private static IRestApi REST_CLIENT;

    static {
        setupRestClient();
    }

    public static IRestApi get() {
        return REST_CLIENT;
    }

    private static void setupRestClient() {

        // Interceptors run in the order added: EncriptInterceptor sees the request first.
        // DecriptInterceptor is inner, so it handles the answer before EncriptInterceptor returns
        // it. Timeouts are in seconds.
        OkHttpClient okClient = new OkHttpClient.Builder()
                .addInterceptor(new EncriptInterceptor())
                .readTimeout(GenericConstants.READ_TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(GenericConstants.CONNECTION_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(new DecriptInterceptor())
                .build();

        // GsonConverterFactory parses the merged JSON that DecriptInterceptor produces. IRestApi
        // declares only Call return types. The system property "api.endpoint" points the calls at
        // another server.
        Retrofit adapter = new Retrofit.Builder()
                .baseUrl(System.getProperty("api.endpoint", "https://api.stats-service.example/"))
                .client(okClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        REST_CLIENT = adapter.create(IRestApi.class);
    }
}
