package app.eventbus.network.support;

import app.eventbus.network.rest.client.RestClientBuilder;

/**
 * Holds the app's Retrofit client builder under the name the user-center SDK uses.
 */
public final class RetrofitFactory {

    private RetrofitFactory() {
    }

    public static class Builder extends RestClientBuilder {
    }
}
