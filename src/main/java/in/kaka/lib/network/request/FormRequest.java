/*
 * Builds a Volley POST request. Its URL is resolved through ApiUrls at construction and its
 * headers come from CommonHeaders. Its body is a URL-encoded form of CommonHeaders' common
 * parameters overlaid with the request's own getParams. Response bytes are gunzipped when marked
 * gzip, decoded in the header's charset, parsed as one JSONObject and delivered to the listener;
 * any failure in that step becomes a ParseError for the error listener. MultipartRequest reuses
 * getAllParams for its own body.
 */
package in.kaka.lib.network.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.ApiUrls;
import in.kaka.lib.network.CommonHeaders;
import in.kaka.lib.network.ParseModelListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * Posts the request's form parameters together with CommonHeaders' common parameters and headers,
 * and hands the JSON body to the listener.
 */
public class FormRequest<T extends BaseInfo> extends Request<JSONObject> {

    private final Response.Listener<JSONObject> listener;

    /**
     * One ParseModelListener serves as both the success and the error listener.
     */
    public FormRequest(String url, ParseModelListener listener) {
        this(url, listener, listener);
    }

    public FormRequest(String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiUrls.url(url), errorListener);
        this.listener = listener;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return CommonHeaders.getCommonHeader();
    }

    /**
     * The common parameters first, then the request's own, which win on the same key.
     */
    protected Map<String, String> getAllParams() throws AuthFailureError {
        // Works on a new map, so the shared common parameters are not changed by the merge.
        Map<String, String> params = new HashMap<>(CommonHeaders.getCommonParams());
        Map<String, String> own = getParams();
        if (own != null) {
            // On a key present in both, the request's own value replaces the common one.
            params.putAll(own);
        }
        return params;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        StringBuilder body = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : getAllParams().entrySet()) {
                // Null keys and values are dropped, which is how a RequestParams value put as null
                // stays out of the body.
                if (entry.getKey() == null || entry.getValue() == null) {
                    continue;
                }
                // Puts '&' only between pairs, never before the first one.
                if (body.length() > 0) {
                    body.append('&');
                }
                // Key and value are each form-encoded in UTF-8, so a space becomes '+' and '&' or
                // '=' inside a value cannot split a pair.
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
            return body.toString().getBytes("UTF-8");
        } catch (IOException e) {
            // getBody may only throw AuthFailureError, so encoding errors are wrapped in it.
            throw new AuthFailureError(e.getMessage());
        }
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            byte[] data = response.data;
            // Decompresses only when the header says gzip; other bodies are used as received.
            if (response.headers != null && "gzip".equalsIgnoreCase(response.headers.get("Content-Encoding"))) {
                data = unzip(data);
            }
            // Uses the charset from Content-Type, falling back to UTF-8.
            String json = new String(data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            // Cache headers are parsed too, so Volley's cache can store the answer.
            return Response.success(JSON.parseObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            // Malformed JSON, bad gzip data and charset errors all land here as a ParseError.
            return Response.error(new ParseError(e));
        }
    }

    private static byte[] unzip(byte[] data) throws IOException {
        InputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Stops when read returns -1 at the end of the stream.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        listener.onResponse(response);
    }
}
