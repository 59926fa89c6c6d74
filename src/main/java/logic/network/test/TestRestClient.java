/*
 * Builds, once when the class loads, a Retrofit implementation of TestRestApi whose calls return
 * RxJava types and whose JSON bodies go through Gson; get() hands out that single instance.
 */
package logic.network.test;

import data.GenericConstants;

import java.util.concurrent.TimeUnit;

import logic.network.DecriptInterceptor;
import logic.network.EncriptInterceptor;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the TestRestApi instance, built like RestClient's and on the same endpoint setting.
 */
public class TestRestClient {
    private static TestRestApi REST_CLIENT;

    static {
        // OkHttp runs application interceptors in the order they are added, so a request passes
        // EncriptInterceptor first, and the response travels back through DecriptInterceptor
        // first.
        OkHttpClient okClient = new OkHttpClient.Builder()
                .addInterceptor(new EncriptInterceptor())
                .readTimeout(GenericConstants.READ_TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(GenericConstants.CONNECTION_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(new DecriptInterceptor())
                .build();

        Retrofit adapter = new Retrofit.Builder()
                .baseUrl(System.getProperty("api.endpoint", "https://api.stats-service.example/"))
                .client(okClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        REST_CLIENT = adapter.create(TestRestApi.class);
    }

    public static TestRestApi get() {
        return REST_CLIENT;
    }
}
