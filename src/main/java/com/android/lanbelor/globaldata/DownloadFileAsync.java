/*
 * Hands a PDF download to the system DownloadManager, which saves it as name.pdf under
 * Lanbelor/eCard on external storage and shows a notification when it completes. The constructor
 * stores the context, URL and file name. onPreExecute shows a toast, and doInBackground enqueues
 * the request using the first argument passed to execute as the URL. The transfer itself runs in
 * the system service, not in this task.
 */
package com.android.lanbelor.globaldata;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;

public class DownloadFileAsync extends AsyncTask<String, String, String> {
    
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
    private String fileName;
    private Context context;
    
    public DownloadFileAsync(Context ctx,String document_path,String name) {
   
    	this.context=ctx;
    	this.url=document_path;
    	fileName=name+".pdf";
    }
    
    
    private String PATH;
    private File file;
	private File outputFile;
	private String url;
    private void download(String url) {
    	
    	try{
    		PATH = Environment.getExternalStorageDirectory() + "/Lanbelor/eCard/";

    		file = new File(PATH);
    		file.mkdirs();
    		outputFile = new File(file,fileName);
    	
		    MimeTypeMap mime = MimeTypeMap.getSingleton();
			Uri uri = Uri.parse(url);
			
			// The text after the last dot is always "pdf" here, because the constructor appends
			// ".pdf", so the MIME lookup is made for "pdf".
			String extension = fileName.substring(fileName.lastIndexOf(".")+1,fileName.length());
				String mimetype = mime.getMimeTypeFromExtension(extension.toLowerCase());
				
				
				// Double quotes are stripped before the name is used as the notification title and
				// as the destination file name.
				fileName = fileName.replaceAll("\"", "");
				DownloadManager.Request request = new DownloadManager.Request(uri);
				request.setTitle(fileName);
				request.setMimeType(mimetype);
				request.allowScanningByMediaScanner();
				request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
				
				   request.setDestinationUri(Uri.fromFile(new File(PATH, fileName)));
				    
				    DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
				    manager.enqueue(request);
    	}catch(Exception e){
    		e.printStackTrace();
    	}
     
           
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Toast.makeText(context, "Download started", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected String doInBackground(String... aurl) {
     
    	download(aurl[0]);
		return null;
    }
    @Override
    protected void onPostExecute(String unused) {
    	super.onPostExecute(unused);
    }
    
}
