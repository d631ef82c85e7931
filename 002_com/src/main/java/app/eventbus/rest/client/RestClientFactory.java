package app.eventbus.rest.client;

import app.eventbus.network.rest.client.RestClientBuilder;

/**
 * Holds the app's Retrofit client builder under the name some callers use.
 */
public final class RestClientFactory {

    private RestClientFactory() {
    }

    public static class Builder extends RestClientBuilder {
    }
}
