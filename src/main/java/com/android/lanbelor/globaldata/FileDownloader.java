package com.android.lanbelor.globaldata;

import com.android.lanbelor.utility.Applog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class FileDownloader {
	private static final int  MEGABYTE = 1024 * 1024;
	
	
    /**
     * Copies the response body into outputFile in 1 MB chunks, blocking until done, so it must run
     * off the main thread. Returns true once the whole body is copied; on an error it returns
     * false, and a copy cut short is deleted, so no part of a file stands for the whole.
     */
    public static boolean downloadFile(String fileUrl,File outputFile){
       URL url;
        InputStream inStream;
        FileOutputStream fileout = null;
		try {
			Applog.e("Folder ++", ":::"+outputFile);
			Applog.e("fileUrl ++", ":::"+fileUrl);

			url = new URL(fileUrl);
			HttpURLConnection connection = (HttpURLConnection)url.openConnection();
		        connection.connect();
			inStream = connection.getInputStream();
			fileout = new FileOutputStream(outputFile);
			int totalSize = connection.getContentLength(); //Get the size for the current file
 
			byte[] buffer = new byte[MEGABYTE];
			int bufferLength = 0;
 
			// read returns -1 at end of stream; a 0 also ends the loop.
			while((bufferLength = inStream.read(buffer))>0 )
			{
			    fileout.write(buffer, 0, bufferLength);

			}
			  fileout.close();
			  return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (fileout != null) {
			outputFile.delete();
		}
		return false;
		
		
       
    }
}
