package gsg.gpyh.excavatingmachinery.base;

import android.app.Application;
import android.content.Context;

/**
 * The application: keeps the context that the helpers and screens read.
 */
public class MyApplication extends Application {

    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }
}
