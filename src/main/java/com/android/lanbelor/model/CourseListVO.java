/*
 * Carries a course list as eleven separate string lists, one per attribute such as id, amount,
 * status and dates, filled through setters and read back through getters. Each accessor passes the
 * list reference straight through, with no copy and no check, so the holder and any caller share
 * one list. The class never compares list sizes, so any match between positions in different lists
 * is kept by the code that fills it.
 */
package com.android.lanbelor.model;

import java.util.ArrayList;

public class CourseListVO 
{
	/**
	 * Every field stays null until its setter runs, so a getter called first returns null.
	 */
	private ArrayList<String> productId;
	private ArrayList<String> arrTransCode;
	private ArrayList<String> diveCourseId;
	/**
	 * Amounts are held as text and nothing here parses them, so a caller doing arithmetic must
	 * convert each entry and handle text that is not a number.
	 */
	private ArrayList<String> transAmount;
	private ArrayList<String> diveCourseName;
	private ArrayList<String> diveCourseCompleted;
	private ArrayList<String> instructorsComments;
	private ArrayList<String> certificationDate;
	private ArrayList<String> courseStatus;
	private ArrayList<String> purchaseDate;
	private ArrayList<String> introduction;
	
	
	
	public ArrayList<String> getProductId() 
	{
		return productId;
	}
	public void setProductId(ArrayList<String> productId) 
	{
		this.productId = productId;
	}
	public ArrayList<String> getArrTransCode() 
	{
		return arrTransCode;
	}
	public void setArrTransCode(ArrayList<String> arrTransCode) 
	{
		this.arrTransCode = arrTransCode;
	}
	public ArrayList<String> getDiveCourseId() 
	{
		return diveCourseId;
	}
	public void setDiveCourseId(ArrayList<String> diveCourseId) 
	{
		this.diveCourseId = diveCourseId;
	}
	public ArrayList<String> getTransAmount() 
	{
		return transAmount;
	}
	public void setTransAmount(ArrayList<String> transAmount) 
	{
		this.transAmount = transAmount;
	}
	public ArrayList<String> getDiveCourseName() {
		return diveCourseName;
	}
	public void setDiveCourseName(ArrayList<String> diveCourseName) {
		this.diveCourseName = diveCourseName;
	}
	public ArrayList<String> getDiveCourseCompleted() {
		return diveCourseCompleted;
	}
	public void setDiveCourseCompleted(ArrayList<String> diveCourseCompleted) {
		this.diveCourseCompleted = diveCourseCompleted;
	}
	public ArrayList<String> getInstructorsComments() {
		return instructorsComments;
	}
	public void setInstructorsComments(ArrayList<String> instructorsComments) {
		this.instructorsComments = instructorsComments;
	}
	public ArrayList<String> getCertificationDate() {
		return certificationDate;
	}
	public void setCertificationDate(ArrayList<String> certificationDate) {
		this.certificationDate = certificationDate;
	}
	public ArrayList<String> getCourseStatus() {
		return courseStatus;
	}
	public void setCourseStatus(ArrayList<String> courseStatus) {
		this.courseStatus = courseStatus;
	}
	public ArrayList<String> getPurchaseDate() {
		return purchaseDate;
	}
	public void setPurchaseDate(ArrayList<String> purchaseDate) {
		this.purchaseDate = purchaseDate;
	}
	public ArrayList<String> getIntroduction() {
		return introduction;
	}
	public void setIntroduction(ArrayList<String> introduction) {
		this.introduction = introduction;
	}
	
	

	
}
