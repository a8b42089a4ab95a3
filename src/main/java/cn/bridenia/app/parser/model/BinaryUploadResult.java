/*
 * Holds an uploaded binary's identification and its success flag, set once through the constructor
 * with no setters; BinaryUploadParser passes false when the flag is missing.
 */
package cn.bridenia.app.parser.model;

public class BinaryUploadResult {

    private String binaryIdentification;
    private boolean uploadingSuccess;

    public String getBinaryIdentification() {
        return binaryIdentification;
    }

    public boolean isUploadingSuccess() {
        return uploadingSuccess;
    }


    public BinaryUploadResult(String binaryIdentification, boolean uploadingSuccess) {
        this.binaryIdentification = binaryIdentification;
        this.uploadingSuccess = uploadingSuccess;
    }
}
