package com.garvolix.osword.model;

/**
 * 
 * Title:添加书架
 */

public class AddBookShelfData  {
	
}
