/*
 * Builds a SplashApiRoute implementation from the Retrofit instance held by the shared
 * MegaVPNRestAdapter, creating a fresh proxy on each call.
 */
package de.blinkt.openvpn.categories.splash.model.service.web;

import de.blinkt.openvpn.commoncomponents.domain.restadapter.MegaVPNRestAdapter;

import retrofit2.Retrofit;

public class SplashApiServiceProvider {

    public static SplashApiRoute getSplashRestInstance() {
        Retrofit retrofit = MegaVPNRestAdapter.megaVPNRestAdapterInstance().getRetrofit();
        return retrofit.create(SplashApiRoute.class);
    }
}
