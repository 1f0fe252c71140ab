/*
 * Holds three string lists for bonus courses, written and read only through its accessors. Each
 * setter keeps the caller's own list rather than a copy, so later edits to that list show through
 * the getter.
 */
package com.android.lanbelor.model;

import java.util.ArrayList;

public class BonuseCourseVO 
{
	private ArrayList<String>bonusCourseID;
	private ArrayList<String>bonusCourseName;
	private ArrayList<String>productID;

	public ArrayList<String> getBonuseCourseID() {
		return bonusCourseID;
	}
	public void setBonusCourseID(ArrayList<String> bonuseCourseID) {
		this.bonusCourseID = bonuseCourseID;
	}
	public ArrayList<String> getBonusCourseName() {
		return bonusCourseName;
	}
	public void setBonusCourseName(ArrayList<String> bonusCourseName) {
		this.bonusCourseName = bonusCourseName;
	}
	public ArrayList<String> getProductID() {
		return productID;
	}
	public void setProductID(ArrayList<String> productID) {
		this.productID = productID;
	} 

}
