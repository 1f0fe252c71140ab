/*
 * Holds document paths and names as two string lists plus one separate path string; the setters
 * keep the given references, and the class never joins commonPath with any entry.
 */
package com.android.lanbelor.model;

import java.util.ArrayList;

public class DocumentVO 
{
	private ArrayList<String> documentPath;
	private ArrayList<String> documetName;
	private String commonPath;
	
	public ArrayList<String> getDocumentPath() 
	{
		return documentPath;
	}
	public void setDocumentPath(ArrayList<String> documentPath) 
	{
		this.documentPath = documentPath;
	}
	public ArrayList<String> getDocumetName() 
	{
		return documetName;
	}
	public void setDocumetName(ArrayList<String> documetName) 
	{
		this.documetName = documetName;
	}
	public String getCommonPath() 
	{
		return commonPath;
	}
	public void setCommonPath(String commonPath) 
	{
		this.commonPath = commonPath;
	}
	
}
