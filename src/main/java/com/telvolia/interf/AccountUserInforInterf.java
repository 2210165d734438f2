/*
 * Declares a single callback, onUpdateClass, taking no arguments and returning nothing.
 */
package com.telvolia.interf;

public interface AccountUserInforInterf {
    void onUpdateClass();
}
