/*
 * Groups five string lists about skills, reachable both through accessors and directly, because
 * the fields are public.
 */
package com.android.lanbelor.model;

import java.util.ArrayList;

public class SkillVO {

	/**
	 * Since these fields are public, code can replace or read a list without going through the
	 * setters, so the accessors are not the only path that changes this state. Nothing here keeps
	 * the five lists the same length.
	 */
	public ArrayList<String>  skillId;
	public ArrayList<String>  skillName ;
	public ArrayList<String>  skillCompleted;
	public ArrayList<String>  skillMember;
	public ArrayList<String>  skillInstructor;
	
	public ArrayList<String> getSkillInstructor() {
		return skillInstructor;
	}
	public void setSkillInstructor(ArrayList<String> skillInstructor) {
		this.skillInstructor = skillInstructor;
	}
	public ArrayList<String> getSkillMember() {
		return skillMember;
	}
	public void setSkillMember(ArrayList<String> skillMember) {
		this.skillMember = skillMember;
	}
	public ArrayList<String> getSkillId() {
		return skillId;
	}
	public void setSkillId(ArrayList<String> skillId) {
		this.skillId = skillId;
	}
	public ArrayList<String> getSkillName() {
		return skillName;
	}
	public void setSkillName(ArrayList<String> skillName) {
		this.skillName = skillName;
	}
	public ArrayList<String> getSkillCompleted() {
		return skillCompleted;
	}
	public void setSkillCompleted(ArrayList<String> skillCompleted) {
		this.skillCompleted = skillCompleted;
	}
}
