/*
 * Declares a subclass of ReadBookActivity that adds no members of its own.
 */
package com.telvolia.ui;

public class LandReadBookActivity extends ReadBookActivity {


}
