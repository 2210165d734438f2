/*
 * Callback contract for code that reacts to a change of app language.
 */
package com.telvolia.corelib.language;

public interface LanguageObserver {

    void onLanguageChanged();

}
