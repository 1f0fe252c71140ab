/*
 * Holds instructor ids, names, emails and passwords as four string lists, with each accessor
 * storing or returning the very list it is given.
 */
package com.android.lanbelor.model;

import java.util.ArrayList;

public class InstructorVO 
{
	/**
	 * No field is initialised, and nothing here checks that the four lists have the same length,
	 * so reading one index across them is up to the caller.
	 */
	private ArrayList<String> instructoreID;
	private  ArrayList<String> instructoreName;
	private  ArrayList<String> instructoreEmail;
	private  ArrayList<String> instructorePass;
	public ArrayList<String> getInstructorePass() {
		return instructorePass;
	}
	public void setInstructorePass(ArrayList<String> instructorePass) {
		this.instructorePass = instructorePass;
	}
	public ArrayList<String> getInstructoreID() {
		return instructoreID;
	}
	public void setInstructoreID(ArrayList<String> instructoreID) {
		this.instructoreID = instructoreID;
	}
	public ArrayList<String> getInstructoreName() {
		return instructoreName;
	}
	public void setInstructoreName(ArrayList<String> instructoreName) {
		this.instructoreName = instructoreName;
	}
	public ArrayList<String> getInstructoreEmail() {
		return instructoreEmail;
	}
	public void setInstructoreEmail(ArrayList<String> instructoreEmail) {
		this.instructoreEmail = instructoreEmail;
	}
	
		
	
}
