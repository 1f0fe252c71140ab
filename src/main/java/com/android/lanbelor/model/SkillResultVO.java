/*
 * Holds seven string values about a skill result, each set and read through plain accessors with
 * no parsing, defaults or checks.
 */
package com.android.lanbelor.model;

public class SkillResultVO {

	/**
	 * The completed flags and logs are kept as raw strings, so any conversion to numbers or
	 * booleans is up to the caller; every field is null until it is set.
	 */
	private String inWaterSkillMembersCompleted;
	private String inWaterSkillInstructorsCompleted;
	private String inWaterSkillInstructorsLog;
	private String inWaterSkillMembersLog;
	private String membersComments;
	private String instructorsComments;
	/**
	 * Declared last but exposed first; its accessors behave the same as the others and are
	 * independent of them.
	 */
	private String strWaterTypeID;
	
	/**
	 * Setters overwrite the value without comparing it to the old one, so setting a field twice
	 * keeps only the last value.
	 */
	public String getStrWaterTypeID() {
		return strWaterTypeID;
	}
	public void setStrWaterTypeID(String strWaterTypeID) {
		this.strWaterTypeID = strWaterTypeID;
	}
	public String getInWaterSkillMembersCompleted() {
		return inWaterSkillMembersCompleted;
	}
	public void setInWaterSkillMembersCompleted(String inWaterSkillMembersCompleted) {
		this.inWaterSkillMembersCompleted = inWaterSkillMembersCompleted;
	}
	public String getInWaterSkillInstructorsCompleted() {
		return inWaterSkillInstructorsCompleted;
	}
	public void setInWaterSkillInstructorsCompleted(String inWaterSkillInstructorsCompleted) {
		this.inWaterSkillInstructorsCompleted = inWaterSkillInstructorsCompleted;
	}
	public String getInWaterSkillInstructorsLog() {
		return inWaterSkillInstructorsLog;
	}
	public void setInWaterSkillInstructorsLog(String inWaterSkillInstructorsLog) {
		this.inWaterSkillInstructorsLog = inWaterSkillInstructorsLog;
	}
	public String getInWaterSkillMembersLog() {
		return inWaterSkillMembersLog;
	}
	public void setInWaterSkillMembersLog(String inWaterSkillMembersLog) {
		this.inWaterSkillMembersLog = inWaterSkillMembersLog;
	}
	public String getMembersComments() {
		return membersComments;
	}
	public void setMembersComments(String membersComments) {
		this.membersComments = membersComments;
	}
	public String getInstructorsComments() {
		return instructorsComments;
	}
	public void setInstructorsComments(String instructorsComments) {
		this.instructorsComments = instructorsComments;
	}
}
