/*
 * Holds an id list and a name list that the server reply fills separately; each setter keeps the
 * caller's list reference, and nothing checks that the two lengths match.
 */
package com.android.lanbelor.model;

import java.util.ArrayList;

/**
 * Ids and names of a list from the server: countries, states or training agencies.
 */
public class CountryVO {
	private ArrayList<String> countryID;
	private ArrayList<String> countryName;

	public ArrayList<String> getCountryID() {
		return countryID;
	}
	public void setCountryID(ArrayList<String> countryID) {
		this.countryID = countryID;
	}
	public ArrayList<String> getCountryName() {
		return countryName;
	}
	public void setCountryName(ArrayList<String> countryName) {
		this.countryName = countryName;
	}
}
