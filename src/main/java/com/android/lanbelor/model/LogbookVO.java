/*
 * Gathers logbook data: per-dive details such as date, location, buddy, depths, times and
 * conditions as string lists, and three circuit times plus a logged-dive count as single strings.
 * Every field is public and also has a getter and setter, so code can bypass the accessors and
 * both routes see the same value. The setters store the list passed in, not a copy. No member
 * checks that the per-dive lists line up or that the count matches their length.
 */
package com.android.lanbelor.model;

import java.util.ArrayList;

public class LogbookVO 
{
	/**
	 * Public fields start null, so calling date.size() before setDate or a direct assignment
	 * throws NullPointerException.
	 */
	public ArrayList<String> date;
	/**
	 * These three times and diveLoggedCount are single strings rather than lists, so each
	 * LogbookVO holds one value of each, kept as text with no parsing here.
	 */
	public String openCircuitTime;
	public String semiClosedTime;
	public String closedCircuitTime;
	public ArrayList<String> diveLocation;
	public ArrayList<String> diveBuddy;
	public ArrayList<String> diveVerified;
	public ArrayList<String> diveDepthMax;
	public ArrayList<String> diveDepthAverage;
	public ArrayList<String> diveTimes;
	public ArrayList<String> diveViz;
	public ArrayList<String> diveTemp;
	public ArrayList<String> diveEquipment;
	public ArrayList<String> diveConditions;
	public ArrayList<String> diveComments;
	/**
	 * Held as a String, so a caller comparing it with a list size must parse it first; nothing
	 * here keeps the two in step.
	 */
	public String diveLoggedCount;
	/**
	 * diveStatistics and diveEquipmentType are lists separate from diveEquipment; setting one does
	 * not touch the others.
	 */
	public ArrayList<String> diveStatistics;
	public ArrayList<String> diveEquipmentType;
	
	
	public ArrayList<String> getDiveEquipmentType() {
		return diveEquipmentType;
	}
	public void setDiveEquipmentType(ArrayList<String> diveEquipmentType) {
		this.diveEquipmentType = diveEquipmentType;
	}
	public ArrayList<String> getDiveStatistics() {
		return diveStatistics;
	}
	public void setDiveStatistics(ArrayList<String> diveStatistics) {
		this.diveStatistics = diveStatistics;
	}
	public String getDiveLoggedCount() {
		return diveLoggedCount;
	}
	public void setDiveLoggedCount(String diveLoggedCount) {
		this.diveLoggedCount = diveLoggedCount;
	}
	public String getOpenCircuitTime() {
		return openCircuitTime;
	}
	public void setOpenCircuitTime(String openCircuitTime) {
		this.openCircuitTime = openCircuitTime;
	}
	public String getSemiClosedTime() {
		return semiClosedTime;
	}
	public void setSemiClosedTime(String semiClosedTime) {
		this.semiClosedTime = semiClosedTime;
	}
	public String getClosedCircuitTime() {
		return closedCircuitTime;
	}
	public void setClosedCircuitTime(String closedCircuitTime) {
		this.closedCircuitTime = closedCircuitTime;
	}
	
	
	public ArrayList<String> getDate() {
		return date;
	}
	public void setDate(ArrayList<String> date) {
		this.date = date;
	}
	public ArrayList<String> getDiveLocation() {
		return diveLocation;
	}
	public void setDiveLocation(ArrayList<String> diveLocation) {
		this.diveLocation = diveLocation;
	}
	public ArrayList<String> getDiveBuddy() {
		return diveBuddy;
	}
	public void setDiveBuddy(ArrayList<String> diveBuddy) {
		this.diveBuddy = diveBuddy;
	}
	public ArrayList<String> getDiveVerified() {
		return diveVerified;
	}
	public void setDiveVerified(ArrayList<String> diveVerified) {
		this.diveVerified = diveVerified;
	}
	public ArrayList<String> getDiveDepthMax() {
		return diveDepthMax;
	}
	public void setDiveDepthMax(ArrayList<String> diveDepthMax) {
		this.diveDepthMax = diveDepthMax;
	}
	public ArrayList<String> getDiveDepthAverage() {
		return diveDepthAverage;
	}
	public void setDiveDepthAverage(ArrayList<String> diveDepthAverage) {
		this.diveDepthAverage = diveDepthAverage;
	}
	public ArrayList<String> getDiveTimes() {
		return diveTimes;
	}
	public void setDiveTimes(ArrayList<String> diveTimes) {
		this.diveTimes = diveTimes;
	}
	public ArrayList<String> getDiveViz() {
		return diveViz;
	}
	public void setDiveViz(ArrayList<String> diveViz) {
		this.diveViz = diveViz;
	}
	public ArrayList<String> getDiveTemp() {
		return diveTemp;
	}
	public void setDiveTemp(ArrayList<String> diveTemp) {
		this.diveTemp = diveTemp;
	}
	public ArrayList<String> getDiveEquipment() {
		return diveEquipment;
	}
	public void setDiveEquipment(ArrayList<String> diveEquipment) {
		this.diveEquipment = diveEquipment;
	}
	public ArrayList<String> getDiveConditions() {
		return diveConditions;
	}
	public void setDiveConditions(ArrayList<String> diveConditions) {
		this.diveConditions = diveConditions;
	}
	public ArrayList<String> getDiveComments() {
		return diveComments;
	}
	public void setDiveComments(ArrayList<String> diveComments) {
		this.diveComments = diveComments;
	}
	
}
