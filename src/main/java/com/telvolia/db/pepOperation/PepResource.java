/*
 * Mutable public string fields, all empty by default except opt, which starts as "0".
 */
package com.telvolia.db.pepOperation;

//资源文件属性
public class PepResource {
    public String resid = "";
    public String opt = "0";
    public String opc = "";
    public String fnm = "";
    public String ext = "";
}
