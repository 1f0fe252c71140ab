/*
 * Holds quiz results as five string lists for log ids, scores, pass flags, durations and dates,
 * together with single strings for an instructor comment, a dive centre comment, one module id and
 * module HTML. Accessors only store and return references, so a list set here is the same object
 * the caller keeps. Nothing checks that the five lists share a length.
 */
package com.android.lanbelor.model;

import java.util.ArrayList;

public class QuizResultVO 
{
	private ArrayList<String> diveCourseQuizLogId;
	private ArrayList<String> diveCourseQuizScore;
	private ArrayList<String> diveCourseQuizPassed;
	private ArrayList<String> diveCourseQuizDuration;
	private ArrayList<String> diveCourseQuizDate;
	/**
	 * The two comments are single strings, not lists, so one object carries one comment of each
	 * kind however many entries the lists hold.
	 */
	private String diveCourseQuizInstructorComment;
	private String diveCourseQuizDiveCentreComment;
	private String strModuleID;
	/**
	 * moduleHtml is stored as given; this class does no parsing or escaping of it.
	 */
	private String moduleHtml;
	
	public String getStrModuleID() {
		return strModuleID;
	}
	public void setStrModuleID(String strModuleID) {
		this.strModuleID = strModuleID;
	}
	public ArrayList<String> getDiveCourseQuizLogId() {
		return diveCourseQuizLogId;
	}
	public void setDiveCourseQuizLogId(ArrayList<String> diveCourseQuizLogId) {
		this.diveCourseQuizLogId = diveCourseQuizLogId;
	}
	public ArrayList<String> getDiveCourseQuizScore() {
		return diveCourseQuizScore;
	}
	public void setDiveCourseQuizScore(ArrayList<String> diveCourseQuizScore) {
		this.diveCourseQuizScore = diveCourseQuizScore;
	}
	public ArrayList<String> getDiveCourseQuizPassed() {
		return diveCourseQuizPassed;
	}
	public void setDiveCourseQuizPassed(ArrayList<String> diveCourseQuizPassed) {
		this.diveCourseQuizPassed = diveCourseQuizPassed;
	}
	public ArrayList<String> getDiveCourseQuizDuration() {
		return diveCourseQuizDuration;
	}
	public void setDiveCourseQuizDuration(ArrayList<String> diveCourseQuizDuration) {
		this.diveCourseQuizDuration = diveCourseQuizDuration;
	}
	public ArrayList<String> getDiveCourseQuizDate() {
		return diveCourseQuizDate;
	}
	public void setDiveCourseQuizDate(ArrayList<String> diveCourseQuizDate) {
		this.diveCourseQuizDate = diveCourseQuizDate;
	}
	public String getDiveCourseQuizInstructorComment() {
		return diveCourseQuizInstructorComment;
	}
	public void setDiveCourseQuizInstructorComment(
			String diveCourseQuizInstructorComment) {
		this.diveCourseQuizInstructorComment = diveCourseQuizInstructorComment;
	}
	public String getDiveCourseQuizDiveCentreComment() {
		return diveCourseQuizDiveCentreComment;
	}
	public void setDiveCourseQuizDiveCentreComment(
			String diveCourseQuizDiveCentreComment) {
		this.diveCourseQuizDiveCentreComment = diveCourseQuizDiveCentreComment;
	}
	public String getModuleHtml() {
		return moduleHtml;
	}
	public void setModuleHtml(String moduleHtml) {
		this.moduleHtml = moduleHtml;
	}
	
	

}
