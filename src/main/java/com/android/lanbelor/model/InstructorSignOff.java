/*
 * Carries one sign-off record as six single strings, read and written through plain accessors.
 */
package com.android.lanbelor.model;

public class InstructorSignOff 
{
	/**
	 * The fields have no access modifier, so any class in this package can read or change them
	 * directly without the setters; all start null.
	 */
	String courseId;
	String WaterskillID;
	String skilID;
	String Choise;
	String InstructoreID;
	String pos;
	
	
	
	public String getCourseId() {
		return courseId;
	}
	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}
	public String getWaterskillID() {
		return WaterskillID;
	}
	public void setWaterskillID(String waterskillID) {
		WaterskillID = waterskillID;
	}
	public String getSkilID() {
		return skilID;
	}
	public void setSkilID(String skilID) {
		this.skilID = skilID;
	}
	public String getChoise() {
		return Choise;
	}
	public void setChoise(String choise) {
		Choise = choise;
	}
	public String getInstructoreID() {
		return InstructoreID;
	}
	public void setInstructoreID(String instructoreID) {
		InstructoreID = instructoreID;
	}
	public String getPos() {
		return pos;
	}
	public void setPos(String pos) {
		this.pos = pos;
	}
	


	
	
}
