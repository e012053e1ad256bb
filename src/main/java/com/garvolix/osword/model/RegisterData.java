/*
 * Empty display type with no fields, returned by the register binding.
 */
package com.garvolix.osword.model;

public class RegisterData {

}
