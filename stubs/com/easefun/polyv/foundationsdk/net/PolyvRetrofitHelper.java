// Replaces the Polyv SDK: the Retrofit client of the Polyv server, whose base address is the system
// property polyv.api.url (http://host:port/).
package com.easefun.polyv.foundationsdk.net;

import java.util.function.Supplier;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class PolyvRetrofitHelper {
    public static final String BASE_URL_PROPERTY = "polyv.api.url";
    /** The connection and thread pools that every API shares. */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** Makes the API; when appId is given, each request sends the appId it supplies then. */
    public static <T> T createApi(Class<T> api, Supplier<String> appId) {
        OkHttpClient.Builder client = CLIENT.newBuilder();
        if (appId != null) {
            client.addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                    .url(chain.request().url().newBuilder().addQueryParameter("appId", appId.get()).build())
                    .build()));
        }
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY))
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(api);
    }
}
