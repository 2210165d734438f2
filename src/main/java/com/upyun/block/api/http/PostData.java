package com.upyun.block.api.http;

import java.util.Map;

/**
 * One multipart upload: the form fields, the bytes sent as the "file" part and its file name.
 */
public class PostData {
    public Map<String, String> params;
    public byte[] data;
    public String fileName;
}
