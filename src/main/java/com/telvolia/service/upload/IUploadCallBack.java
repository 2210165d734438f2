/*
 * Reports an upload's success or failure, with a tag telling which kind.
 */
package com.telvolia.service.upload;

public interface IUploadCallBack {
    int UPLOAD_RECORD = 0;
    int UPLOAD_PHOTO = 1;

    void upSuccess(String localFilePath, int tag);

    void upFail(String localFilePath, int tag);
}
