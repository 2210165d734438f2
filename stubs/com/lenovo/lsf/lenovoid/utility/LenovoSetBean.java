/*
 * Stand-in for the Lenovo ID SDK's account settings (com.lenovo.lsf.lenovoid, not served by Maven
 * Central): the two switches the bundled Utility reads.
 */
package com.lenovo.lsf.lenovoid.utility;

public class LenovoSetBean {
    /** The Lenovo user app keeps only part of the accounts; the local list decides. */
    public boolean half_contact_apk;
    /** The Lenovo user app holds the account. */
    public boolean is_contect_apk;
}
