/*
 * Holds five strings describing one sign-off choice, with plain getters and setters and no checks.
 */
package com.android.lanbelor.model;

public class StudentSignOff {

	/**
	 * The fields have package access, so classes in this package can read or write them without
	 * the accessors.
	 */
	String pos;
	String courseId;
	String WaterskillID;
	String skilID;
	String Choise;
	public String getPos() {
		return pos;
	}
	public void setPos(String pos) {
		this.pos = pos;
	}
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
}
