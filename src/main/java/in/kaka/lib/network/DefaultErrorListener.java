/*
 * Turns a Volley failure into a single toast, choosing the message by the error's subclass;
 * ParseModelListener extends it and reuses this mapping.
 */
package in.kaka.lib.network;

import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import in.kaka.lib.R;
import in.kaka.lib.util.ToastUtils;

public class DefaultErrorListener implements Response.ErrorListener {
    public DefaultErrorListener() {

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if(error instanceof NetworkError ) {
            ToastUtils.show(R.string.error_network);
            return;
        }
        if(error instanceof TimeoutError ) {
            ToastUtils.show(R.string.error_timeout);
            return;
        }
        if(error instanceof ParseError) {
            ToastUtils.show(R.string.error_parse);
            return;
        }
        if(error instanceof ServerError) {
            ToastUtils.show(R.string.error_server);
            return;
        }
        ToastUtils.show(R.string.error_unknown);
    }

    public static DefaultErrorListener create() {
        return new DefaultErrorListener();
    }
}
