/*
 * Shows an instructor the practical skills of the current course and opens the sign-off screen for
 * a tapped skill. On creation it checks the local skill table for rows not yet uploaded, binds
 * views and an adapter to three lists, and loads skills only when the static id list is empty.
 * Skills come from the local database when there is no connection or unsent rows exist; otherwise
 * they come from a server request, whose result may also be written to the database. Two of the
 * lists are static, so they outlive an instance until onDestroy clears them, and the logout dialog
 * removes instructor preferences before finishing.
 */
package com.android.diveraid.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.diveraid.DB.OpenHelper;
import com.android.diveraid.adapter.PracticalSkillListAdapter;
import com.android.diveraid.dao.SkillDao;
import com.android.lanbelor.globaldata.AppGlobalMethod;
import com.android.lanbelor.globaldata.GetJsonWithCalback;
import com.android.lanbelor.globaldata.GlobalField;
import com.android.lanbelor.globaldata.OnUpdateListener;
import com.android.lanbelor.globaldata.Webfield;
import com.android.lanbelor.model.SkillVO;
import com.android.lanbelor.utility.Applog;
import com.android.lanbelor.utility.ConnectivityDetector;
import com.android.lanbelor.utility.DialogManager;
import com.lanbelor.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class GetSkillListInstructorActivity extends Activity implements OnClickListener
{
	private ListView listSkilllist;
	private TextView txtHeader,txtLogout;
	private ImageView imgBack;
	private SkillVO vo;
	private PracticalSkillListAdapter adapter;
	/**
	 * Static, filled by setSkillListAdapter and emptied only in onDestroy.
	 */
	static ArrayList<String> arrSkillCompletedInstructor=new ArrayList<String>();
	/**
	 * Public and static; onCreate reloads data only while this list is empty, and list positions
	 * index it together with arrSkillType.
	 */
	public static ArrayList<String> arrSkillIdInstructor = new ArrayList<String>(); 
	/**
	 * Skill names in the same order as the id list, so the click handler can read both at one
	 * position.
	 */
	private ArrayList<String> arrSkillType=new ArrayList<String>();
	private String from="Instructor";
	/**
	 * One flag per skill id, rebuilt as all false whenever new data is set.
	 */
	public static boolean[] showInstructor;
	/**
	 * Set by CheckOffline; when true, stored data is used even with a live connection.
	 */
	private boolean isOffline = false;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_skilllist);
		// Must run before getSkillInstructoreData, which reads isOffline to pick the data source.
		CheckOffline();
		getIDs();
		// The adapter gets the list objects that setSkillListAdapter later fills before calling
		// notifyDataSetChanged, so it is built before any data arrives.
		getadpter();
		setOnregListener();
		setTypeface();
		// An id list still holding entries from an earlier undestroyed instance skips the load.
		if (arrSkillIdInstructor.size()==0)
		{
		getSkillInstructoreData();
		}
		setEvent();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}

	// Local skill rows not yet uploaded mean the stored data must be used instead of the server's
	private void CheckOffline()
	{
		SQLiteDatabase db = OpenHelper.getDataHelper(this);
		Cursor c = db.query(Webfield.skilllistKey, null, "isuploadedMember = 'false'", new String[]
		{}, null, null, null);
		// A pending row of either kind, member or instructor, sets the flag; nothing here sets it
		// back to false.
		if (c.getCount() != 0)
		{
			isOffline = true;
		}
		Cursor c1 = db.query(Webfield.skilllistKey, null, "isuploadedInstructor = 'false'", new String[]
		{}, null, null, null);
		if (c1.getCount() != 0)
		{
			isOffline = true;
		}
	}

	@Override
	public void onResume()
	{
		// Refreshes rows when the activity returns to the foreground, such as after the sign-off
		// screen closes.
		adapter.notifyDataSetChanged();
		super.onResume();
	}
	public void onDestroy()
	{
		// Emptying the static lists lets the next instance pass the empty check in onCreate and
		// load again.
		arrSkillCompletedInstructor.clear();
		arrSkillIdInstructor.clear();
		arrSkillType.clear();
		super.onDestroy();
	}
	public void onBackPressed()
	{
		super.onBackPressed();
	}
	private void setEvent()
	{
		try 
		{
			listSkilllist.setOnItemClickListener(new OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,long id) 
				{
					Intent i = new Intent(GetSkillListInstructorActivity.this,SignoffActivity.class);
					// The same position reads ids and names, so both lists must keep equal length
					// and order.
					i.putExtra("skillId", arrSkillIdInstructor.get(position));
					i.putExtra("skillName", arrSkillType.get(position));
					startActivity(i);
				}
			});
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
	}

	private void getSkillInstructoreData() 
	{
		try 
		{
			// Three outcomes: connected with no pending rows asks the server; connected with
			// pending rows, or not connected, reads the database.
			if(ConnectivityDetector.isConnectingToInternet(GetSkillListInstructorActivity.this))
			{
				if(isOffline == true)
				{
					SkillDao skillDao =new SkillDao();
					vo = skillDao.getSkillListFremDbInstructore(GetSkillListInstructorActivity.this, GlobalField.COURSE_ID);
					// A null result from the database means nothing is stored for this course, so
					// the no-internet message is shown.
					if(vo != null)
					{
					setSkillListAdapter();
					}
					else
					{
						DialogManager.showDialogue(GetSkillListInstructorActivity.this,getString(R.string.msg_no_internet));
					}
				}
				else
				{
					// Request body carries the member, course and instructor ids held in
					// GlobalField.
					JSONObject json=new JSONObject();
					json.put(Webfield.Res_MembersId, GlobalField.MEMBER_ID);
					json.put(Webfield.Res_CourseID, GlobalField.COURSE_ID);
					json.put(Webfield.Param_InstructorsId, GlobalField.INSTRUCTOR_ID);
					Applog.e("json", "json is" + json);
					GetJsonWithCalback api = new GetJsonWithCalback(GetSkillListInstructorActivity.this,Webfield.skilllistKey, json, new OnUpdateListener() 
					{
						@Override
						public void onUpdateComplete(JSONObject output,boolean isSuccess, String errormsg) 
						{
							// Runs when the request finishes; on failure the error text from the
							// callback is shown.
							if(isSuccess)
							{
								SkillDao skillDao =new SkillDao();
								vo= skillDao.getSkillListForInstructore(output);
								setSkillListAdapter();
								// checkCourse returns true when the course has no row, so the
								// fetched skills are written to the database only when a row for
								// the course already exists.
								if(!checkCourse(GlobalField.COURSE_ID))
								{
									skillDao.updateSkillInDBForInstructor(GetSkillListInstructorActivity.this, vo, GlobalField.COURSE_ID);
								}
							}
							else
							{
								DialogManager.showDialogue(GetSkillListInstructorActivity.this,errormsg);
								
							}
						}
					});
					// Starts the request; the listener above fills the list later, not before this
					// method returns.
					api.execute("");
				}
			}
			else
			{
				SkillDao skillDao =new SkillDao();
				vo = skillDao.getSkillListFremDbInstructore(GetSkillListInstructorActivity.this, GlobalField.COURSE_ID);
				if(vo != null)
				{
				setSkillListAdapter();
				}
				else
				{
					DialogManager.showDialogue(GetSkillListInstructorActivity.this,getString(R.string.msg_no_internet));
				}
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	/**
	 * Returns true when no row in the Countrykey table matches the course id, false when one or
	 * more do.
	 */
	private boolean checkCourse(String courseId) {
		SQLiteDatabase db = OpenHelper.getDataHelper(this);
		Cursor cursor = db.query(Webfield.Countrykey, null, Webfield.Res_CourseID
				+ "= ?", new String[]
		{ courseId }, null, null, null);
		if (cursor.getCount() == 0)
			return true;
		return false;
	}
	private void setSkillListAdapter() 
	{
		try 
		{
			// addAll appends to whatever the lists hold; the empty check in onCreate and the
			// clearing in onDestroy keep each list to one load.
			arrSkillCompletedInstructor.addAll(vo.getSkillCompleted());
			arrSkillIdInstructor.addAll(vo.getSkillId());
			arrSkillType.addAll(vo.getSkillName());
			// Sized to the id count; for example, 5 skill ids give 5 flags, each set to false
			// below.
			showInstructor = new boolean[arrSkillIdInstructor.size()];
			Applog.e("", "arrSkillCompletedInstructor"+arrSkillCompletedInstructor );
			for (int i=0; i<arrSkillIdInstructor.size(); i++) {
				showInstructor[i] = false;
			}
			// Tells the adapter that the lists it was given now hold the loaded rows.
			adapter.notifyDataSetChanged();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setTypeface()
	{
		try 
		{
			txtHeader.setTypeface(AppGlobalMethod.getHelveticaBold(GetSkillListInstructorActivity.this));
			txtLogout.setTypeface(AppGlobalMethod.getDroidRegular(GetSkillListInstructorActivity.this));
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	private void setOnregListener() 
	{
		try 
		{
			txtLogout.setOnClickListener(this);
			imgBack.setOnClickListener(this);
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	private void getadpter()
	{
		try {
			adapter = new PracticalSkillListAdapter(GetSkillListInstructorActivity.this,arrSkillType,arrSkillCompletedInstructor,arrSkillIdInstructor,from) ;
			listSkilllist.setAdapter(adapter);
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	private void getIDs() 
	{
		try 
		{
			listSkilllist =(ListView)findViewById(R.id.list_courselist);
			txtHeader = (TextView)findViewById(R.id.txt_header);
			txtLogout = (TextView)findViewById(R.id.txt_logout);
			imgBack = (ImageView)findViewById(R.id.img_back);
			// The header text is set here because the layout is shared with other skill lists.
			txtHeader.setText(getString(R.string.lbl_skill_list));
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}


	@Override
	public void onClick(View v) 
	{
		// Back closes the screen; logout first asks for confirmation through showDialog.
		switch (v.getId()) 
		{
		case R.id.img_back:
			try 
			{
			
			finish();
			} 
			catch (Exception e)
			{
				e.printStackTrace();
			}
			
			break;

		case R.id.txt_logout:
			try
			{
				showDialog();
			} catch (Exception e) 
			{
				e.printStackTrace();
			}
			
			break;
		default:
			break;
		}
	}

	public void showDialog()
	{
		View v = LayoutInflater.from(this).inflate(R.layout.row_lost_dialog, null);
		// Titleless dialog with a transparent background, which a touch outside cannot cancel.
		final Dialog deleteDialog = new Dialog(this, R.style.NewDialog);
		deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		deleteDialog.setContentView(v);
		deleteDialog.setCanceledOnTouchOutside(false);
		TextView txtendlbl = (TextView) deleteDialog.findViewById(R.id.txt_endlbl);
		txtendlbl.setText(getString(R.string.msg_logout));
		v.findViewById(R.id.txt_yes).setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				deleteDialog.dismiss();
				// Confirming removes the stored instructor data and then closes this screen.
				AppGlobalMethod.removeInstructorDataFromPref(GetSkillListInstructorActivity.this);
				finish();
			}
		});
		v.findViewById(R.id.txt_no).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				deleteDialog.dismiss();
			}
		});
		deleteDialog.show();
	}
	
}
