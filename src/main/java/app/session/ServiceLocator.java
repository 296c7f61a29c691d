package app.session;

import android.content.Context;

import com.mivolio.android.puthukkad.util.NetworkService;
import com.mivolio.android.puthukkad.util.OkHttpService;

/**
 * Hands out the request helpers: NetworkService runs a request in the background and broadcasts
 * its result; OkHttpService makes the HTTP call itself.
 */
public class ServiceLocator {
    private static final ServiceLocator instance = new ServiceLocator();

    public static ServiceLocator getInstance() {
        return instance;
    }

    public NetworkService getNetworkService(Context context) {
        return new NetworkService(context);
    }

    public OkHttpService getDataHelper(Context context) {
        return new OkHttpService(context);
    }
}
