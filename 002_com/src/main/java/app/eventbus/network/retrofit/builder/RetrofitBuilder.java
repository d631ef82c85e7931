package app.eventbus.network.retrofit.builder;

import app.eventbus.network.rest.client.RestClientBuilder;

/**
 * The app's Retrofit client builder under the name some callers use.
 */
public class RetrofitBuilder extends RestClientBuilder {
}
