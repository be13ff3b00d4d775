package in.kaka.lib.network;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import in.kaka.lib.BaseApplication;

import java.io.File;

/**
 * Queues every request of the app on one Volley queue. Responses reach the listeners on the main
 * looper.
 */
public class RequestManager {

    private static RequestQueue queue;

    private static synchronized RequestQueue getQueue() {
        if (queue == null) {
            File cacheDir = new File(BaseApplication.getInstance().getCacheDir(), "volley");
            queue = new RequestQueue(new DiskBasedCache(cacheDir), new BasicNetwork(new HurlStack()));
            queue.start();
        }
        return queue;
    }

    public static void add(Request<?> request) {
        getQueue().add(request);
    }

    /**
     * Uploads get a longer timeout and are sent only once.
     */
    public static void addUpload(Request<?> request) {
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1f));
        add(request);
    }
}
