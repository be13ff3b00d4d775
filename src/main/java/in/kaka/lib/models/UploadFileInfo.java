/*
 * Describes an uploaded file by its name and the address held in fileUrl, beside the BaseInfo
 * fields.
 */
package in.kaka.lib.models;

public class UploadFileInfo extends BaseInfo {

    private String fileName;
    private String fileUrl;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
