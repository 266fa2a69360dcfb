/*
 * Hands out Retrofit service implementations that share one OkHttpClient and one Retrofit
 * instance, both built lazily on the first createService call and reused afterwards. createService
 * configures and builds the HTTP client first and then builds Retrofit around it, so client
 * settings must be in place before the first service is made.
 */
package com.telronor.app_s.interceptor;

import com.telronor.app_s.BuildConfig;
import com.telronor.app_s.networking.converters.GsonBodyWithErrorConverterFactory;
import com.telronor.app_s.networking.converters.UnwrapConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class RetrofitService
{
    private Retrofit retrofit;
    private OkHttpClient okHttpClient;
    /**
     * Kept from construction so configureOkHttpClientBuilder can add to it; changes made after the
     * client has been built do not reach that client.
     */
    private OkHttpClient.Builder okHttpClientBuilder;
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
        if(okHttpClient == null) {
            configureOkHttpClientBuilder();
            okHttpClient = okHttpClientBuilder.build();
        }
        // Retrofit tries converter factories in the order added, so the unwrapping factory gets
        // the first chance at each body, and the plain Gson factory serves any type the first
        // returns no converter for.
        if(retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BuildConfig.URL_BASE)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(new UnwrapConverterFactory(new GsonBodyWithErrorConverterFactory()))
                    .addConverterFactory(new GsonBodyWithErrorConverterFactory())
                    .client(okHttpClient)
                    .build();
        }
        return retrofit.create(serviceClass);
    }

    protected void configureOkHttpClientBuilder()
    {
        // The session token travels in the signed params (ApiUtils.addRequestSign). Both timeouts
        // are 1000 * 60 = 60000 ms, which is 60 s.
        okHttpClientBuilder
                .connectTimeout(CONNECTION_TIMEOUT_IN_MS, TimeUnit.MILLISECONDS)
                .readTimeout(READ_TIMEOUT_IN_MS, TimeUnit.MILLISECONDS);

        // BASIC logs only the request and response lines, not headers or bodies.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        okHttpClientBuilder.addInterceptor(logging);
    }
}
