package com.zalrizo.android.network;

import com.zalrizo.android.network.converter.UnwrapConverterFactory;
import com.zalrizo.android.network.interceptor.TokenInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitService
{
    private Retrofit retrofit;
    private OkHttpClient okHttpClient;
    private OkHttpClient.Builder okHttpClientBuilder;
    /**
     * This is created lazily on first getInstance and reused after that.
     */
    private static RetrofitService instance = null;

    private static final int READ_TIMEOUT_IN_MS = 1000 * 60;
    private static final int CONNECTION_TIMEOUT_IN_MS = 1000 * 60;

    private RetrofitService()
    {
        okHttpClientBuilder = new OkHttpClient.Builder();
    }

    public static RetrofitService getInstance()
    {
        if(instance == null) {
            instance = new RetrofitService();
        }
        return instance;
    }

    public <S> S createService(Class<S> serviceClass)
    {
        // The client and Retrofit are built once on the first createService call. Later changes to
        // the builder have no effect.
        if(okHttpClient == null) {
            configureOkHttpClientBuilder();
            okHttpClient = okHttpClientBuilder.build();
        }
        if(retrofit == null) {
            // Retrofit asks converter factories in the order they were added, so
            // UnwrapConverterFactory gets the first chance to convert each type.
            retrofit = new Retrofit.Builder()
                    .baseUrl("https://api.rewards.example/")
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(new UnwrapConverterFactory(GsonConverterFactory.create(GsonProvider.gson)))
                    .addConverterFactory(GsonConverterFactory.create(GsonProvider.gson))
                    .client(okHttpClient)
                    .build();
        }
        return retrofit.create(serviceClass);
    }

    /**
     * This runs once, before the client is built. Subclasses may override it to add configuration.
     */
    protected void configureOkHttpClientBuilder()
    {
        // Interceptors run in the order added, so logging sees each request after TokenInterceptor
        // has handled it. Both timeouts are 1000 * 60 = 60000 ms, which is 60 s.
        okHttpClientBuilder
                .addInterceptor(new TokenInterceptor())
                .connectTimeout(CONNECTION_TIMEOUT_IN_MS, TimeUnit.MILLISECONDS)
                .readTimeout(READ_TIMEOUT_IN_MS, TimeUnit.MILLISECONDS);

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // BASIC logs only request and response lines, not headers or bodies.
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        okHttpClientBuilder.addInterceptor(logging);
    }
}
