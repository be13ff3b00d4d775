/*
 * Multipart upload whose reply is parsed as UploadFileInfo.
 */
package in.kaka.lib.network.request;

import in.kaka.lib.models.UploadFileInfo;
import in.kaka.lib.network.ApiUrls;
import in.kaka.lib.network.ParseModelListener;
import in.kaka.lib.network.RequestManager;

public class UploadFileRequest extends MultipartRequest {
    public UploadFileRequest(ParseModelListener<UploadFileInfo> listener) {
        // The same listener is passed for both listener arguments.
        super(ApiUrls.UPLOAD_FILE, listener, listener);

    }

    /**
     * Goes through addUpload rather than add.
     */
    public void enqueue() {
        RequestManager.addUpload(this);
    }
}
