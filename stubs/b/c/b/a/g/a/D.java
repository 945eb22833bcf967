package b.c.b.a.g.a;

import android.content.Context;

/**
 * Stand-in for the ads SDK's initialiser, which is not served here. It records the application
 * id it is given and contacts no ad server.
 */
public final class D {
    private static final D instance = new D();

    public String appId;

    public static D a() {
        return instance;
    }

    public void a(Context context, String appId, Object settings, Object listener) {
        this.appId = appId;
    }
}
