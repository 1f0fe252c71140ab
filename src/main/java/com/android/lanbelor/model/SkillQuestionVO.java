/*
 * Carries nine independent lists of strings between callers through plain getters and setters,
 * with no logic of its own. Each setter stores the list reference it is given, and each getter
 * returns that same reference, so a caller that changes a returned list changes what this object
 * holds. Every field stays null until its setter is called.
 */
package com.android.lanbelor.model;

import java.util.ArrayList;

public class SkillQuestionVO {
	
	/**
	 * Nothing in the class checks or keeps these lists the same size, so a caller that reads them
	 * index by index must make sure the lengths match.
	 */
	private ArrayList<String> WaterSkillId;
	private ArrayList<String> WaterSkillName;
	private ArrayList<String> WaterSkillStatus;
	private ArrayList<String> InstructorLog;
	private ArrayList<String> WaterSkillDesc;
	private ArrayList<String> arrPos;
	/**
	 * The Temp lists are separate fields with their own references, and nothing here copies values
	 * between them and InstructorLog or WaterSkillStatus.
	 */
	private ArrayList<String> InstructorLogTemp;
	private ArrayList<String> WaterSkillStatusTemp;
	private ArrayList<String> arrInstructorID;
	
	/**
	 * Getter and setter pairs do no copying, null checks or validation; passing null clears the
	 * field.
	 */
	public ArrayList<String> getArrInstructorID() {
		return arrInstructorID;
	}
	public void setArrInstructorID(ArrayList<String> arrInstructorID) {
		this.arrInstructorID = arrInstructorID;
	}
	public ArrayList<String> getWaterSkillStatusTemp() {
		return WaterSkillStatusTemp;
	}
	public void setWaterSkillStatusTemp(ArrayList<String> waterSkillStatusTemp) {
		WaterSkillStatusTemp = waterSkillStatusTemp;
	}
	public ArrayList<String> getInstructorLogTemp() {
		return InstructorLogTemp;
	}
	public void setInstructorLogTemp(ArrayList<String> instructorLogTemp) {
		InstructorLogTemp = instructorLogTemp;
	}
	public ArrayList<String> getArrPos() {
		return arrPos;
	}
	public void setArrPos(ArrayList<String> arrPos) {
		this.arrPos = arrPos;
	}
	public ArrayList<String> getWaterSkillDesc() {
		return WaterSkillDesc;
	}
	public void setWaterSkillDesc(ArrayList<String> waterSkillDesc) {
		WaterSkillDesc = waterSkillDesc;
	}
	public ArrayList<String> getInstructorLog() {
		return InstructorLog;
	}
	public void setInstructorLog(ArrayList<String> instructorLog) {
		InstructorLog = instructorLog;
	}
	public ArrayList<String> getWaterSkillStatus() {
		return WaterSkillStatus;
	}
	public void setWaterSkillStatus(ArrayList<String> waterSkillStatus) {
		WaterSkillStatus = waterSkillStatus;
	}
	public ArrayList<String> getWaterSkillId() {
		return WaterSkillId;
	}
	public void setWaterSkillId(ArrayList<String> waterSkillId) {
		WaterSkillId = waterSkillId;
	}
	public ArrayList<String> getWaterSkillName() {
		return WaterSkillName;
	}
	public void setWaterSkillName(ArrayList<String> waterSkillName) {
		WaterSkillName = waterSkillName;
	}
	
}
