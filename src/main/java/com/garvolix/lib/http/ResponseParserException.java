/*
 * Checked exception with only the implicit default constructor; serialVersionUID is fixed at 1.
 */
package com.garvolix.lib.http;

public class ResponseParserException extends Exception {

    private static final long serialVersionUID = 1L;
}
