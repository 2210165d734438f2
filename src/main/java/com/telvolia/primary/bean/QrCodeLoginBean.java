/*
 * Holds the fields of a QR-code login reply: the access token, account, caToken, user id and
 * deregistration data. They are read and set through plain getters and setters, on top of
 * SuperBean.
 */
package com.telvolia.primary.bean;

import com.telvolia.account.bean.AccountUser;
import com.telvolia.account.bean.DeRegAcctBean;
import com.telvolia.corelib.net.SuperBean;

public class QrCodeLoginBean extends SuperBean {

  private String accessToken;
  private AccountUser account;
  private String caToken;
  private String userId;
  private DeRegAcctBean deRegAcct;

  public String getAccessToken() {
    return accessToken;
  }

  public void setAccessToken(String accessToken) {
    this.accessToken = accessToken;
  }

  public AccountUser getAccount() {
    return account;
  }

  public void setAccount(AccountUser account) {
    this.account = account;
  }

  public String getCaToken() {
    return caToken;
  }

  public void setCaToken(String caToken) {
    this.caToken = caToken;
  }

  public String getUserId() {
    return userId;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public DeRegAcctBean getDeRegAcct() {
    return deRegAcct;
  }

  public void setDeRegAcct(DeRegAcctBean deRegAcct) {
    this.deRegAcct = deRegAcct;
  }

  /**
   * Joins all five fields in declaration order, including the token strings.
   */
  @Override
  public String toString() {
    return "QrCodeLoginBean{" +
        "accessToken='" + accessToken + '\'' +
        ", account=" + account +
        ", caToken='" + caToken + '\'' +
        ", userId='" + userId + '\'' +
        ", deRegAcct=" + deRegAcct +
        '}';
  }
}
