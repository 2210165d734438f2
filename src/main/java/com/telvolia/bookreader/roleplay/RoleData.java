/*
 * Public-field holder for one role: name, text, thumbnail and two int colors.
 */
package com.telvolia.bookreader.roleplay;

public class RoleData{
	public String name;
	public String text;
	public String thumbnail;
	public int displaycolor;
	public int hilightcolor;
}
