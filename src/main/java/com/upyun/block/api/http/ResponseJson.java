package com.upyun.block.api.http;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Formats the upload server's replies for the listeners. A successful reply is passed on as its
 * body text (the server answers JSON); failures become a JSON object with the status code, the
 * server's message and the request id header when present.
 */
public class ResponseJson {

    public static String okResposneJsonFormat(int statusCode, Header[] headers, byte[] responseBody) {
        return responseBody == null ? "" : new String(responseBody);
    }

    public static String errorResponseJsonFormat(int statusCode, Header[] headers, byte[] responseBody) {
        JSONObject json = new JSONObject();
        try {
            json.put("status_code", statusCode);
            String body = responseBody == null ? "" : new String(responseBody);
            try {
                JSONObject bodyJson = new JSONObject(body);
                json.put("error_code", bodyJson.optInt("code", bodyJson.optInt("error_code")));
                json.put("message", bodyJson.optString("message", body));
            } catch (JSONException e) {
                json.put("message", body);
            }
            if (headers != null) {
                for (Header header : headers) {
                    if ("X-Request-Id".equalsIgnoreCase(header.getName())) {
                        json.put("request_id", header.getValue());
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public static String exceptionJsonFormat(int errorCode, String message) {
        JSONObject json = new JSONObject();
        try {
            json.put("error_code", errorCode);
            json.put("message", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
