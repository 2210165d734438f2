/*
 * Adds a single free-form user data string to the base API response; the setter and getter store
 * and return it unchanged.
 */
package com.telvolia.api;

public class ApiResponseDataWithUserData extends ApiResponseData {

    private String userdata;

    public String getUserData() {
        return userdata;
    }

    public void setUserData(String userdata) {
        this.userdata = userdata;
    }
}
