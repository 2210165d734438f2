package com.telvolia.ui;

/**
 * Adds nothing to ReadBookActivity and only gives it a separate activity class.
 */
public class PortReadBookActivity extends ReadBookActivity {

}
