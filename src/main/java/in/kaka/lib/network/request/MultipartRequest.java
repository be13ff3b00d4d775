/*
 * Sends one file plus the common and own parameters as a multipart/form-data POST. It reuses
 * FormRequest's URL, headers and response parsing and replaces only the body and its content type.
 * Call setFile before the body is built; otherwise the body carries only the fields.
 */
package in.kaka.lib.network.request;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.AuthFailureError;
import com.android.volley.Response;

import in.kaka.lib.models.BaseInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

/**
 * Uploads one file as multipart/form-data, in the part "file", with the common parameters as
 * form fields.
 */
public class MultipartRequest extends FormRequest<BaseInfo> {

    /**
     * The fixed boundary must not occur inside any field value or in the file's bytes.
     */
    private static final String BOUNDARY = "----KaKaFormBoundary7MA4YWxkTrZu0gW";

    private byte[] fileData;
    private String fileName;

    public MultipartRequest(String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }

    /**
     * Keeps the text after the last '/', so "a/b/c.jpg" gives "c.jpg"; with no slash, lastIndexOf
     * gives -1 and the whole path is kept.
     */
    public void setFile(byte[] data, String path) {
        this.fileData = data;
        this.fileName = path.substring(path.lastIndexOf('/') + 1);
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + BOUNDARY;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            for (Map.Entry<String, String> entry : getAllParams().entrySet()) {
                // Fields with null values are skipped, matching FormRequest's form body.
                if (entry.getValue() != null) {
                    out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\""
                            + entry.getKey() + "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes("UTF-8"));
                }
            }
            if (fileData != null) {
                // The file goes in the part named "file", typed as raw bytes.
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                        + fileName + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                out.write(fileData);
                // This CRLF ends the file part before the next boundary line.
                out.write("\r\n".getBytes("UTF-8"));
            }
            // The closing delimiter ends the body whether or not a file was attached.
            out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        } catch (IOException e) {
            throw new AuthFailureError(e.getMessage());
        }
        return out.toByteArray();
    }
}
