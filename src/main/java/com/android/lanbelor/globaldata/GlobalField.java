/*
 * Holds app-wide values in static fields: login state, the ids of the current member, instructor,
 * course and product, SharedPreferences file and key names, fixed user-facing messages, download
 * folders on external storage, and country codes. Most fields are not final, so any class can
 * reassign them and every reader sees the change. The id fields start at "0", and
 * removeInstructorDataFromPref also uses "0" as the cleared instructor id.
 */
package com.android.lanbelor.globaldata;

import android.os.Environment;

public class GlobalField {
	
	/**
	 * Both start fresh, false and 10, each time the process starts; this class does not save them
	 * anywhere.
	 */
	public static boolean IsUserLogin = false;
	public static int User_Age =10;

	// // Pref Name
	public static String PREF_USER_DATA = "user_data";
	/**
	 * This one is final, while the PREF_ names around it are plain static fields that can be
	 * reassigned.
	 */
	public static final String ISUPLOADED = "isuploaded";

	public static String PREF_TEMP_USER_DATA = "temp_user_data";


	/**
	 * This is the preferences file that removeInstructorDataFromPref clears. It is separate from
	 * user_data and temp_user_data, so clearing the instructor leaves the member's saved data in
	 * place.
	 */
	public static String PREF_USER_INSTRUCTORE_DATA = "user_data_instructore";
	public static String isLogin = "islogin";
	public static String COURSE_NAME = "";

	public static String MEMBER_ID = "0";
	
	
	/**
	 * AppGlobalMethod.removeInstructorDataFromPref sets this back to "0" when it clears the
	 * instructor data.
	 */
	public static String INSTRUCTOR_ID = "0";
	public static final String QUIZ_END_DATE = "enddate";
	public static final String QUIZ_START_DATE = "startdate";
	/**
	 * These messages are final, while the ones further down are plain static fields that code can
	 * reassign at run time.
	 */
	public static final String QUIZ_NOT_PASSED = "You need to pass all quizzes for this course before you attempt the exam.";
	
	public static final String EXAM_NOT_PASSED = "You need to pass Exam for this course before you attempt Instructor Sign off.";
	public static final String PRACTICALINSTRUCTORE_NOT_PASSED = "You need to Sign Off Instructor First for this course before you attempt Student Sign Off.";
	public static final String PRACTICALSTUD_NOT_PASSED = "You need to Sign Off Instructor First for this course before you attempt Student Sign Off.";
	

	public static String PRODUCT_ID = "0";
	public static String COURSE_ID = "0";
	
	/**
	 * These texts are plain English literals, so unlike the R.string messages used by the request
	 * tasks, they do not change with the device locale.
	 */
	public static String INVALID_EMAIL = "Invalid Email address";
	public static String ENTER_EMAIL = "Enter Email";
	public static String ENTER_CONFIRM_EMAIL = "Enter Confirm Email";
	public static String ENTER_VERIFICATION = "Enter Verification Code";
	public static String INVALID_VERIFICATION = "Invalid Verification Code";
	public static String VERIFICATION_CODE = "";
	public static String WRONG_EMAIL_PASSWORD = "The email or password you entered is incorrect";
	public static String UPDATE_DETAIL = "Please go online to update your detail";
	public static String UPDATE_INSTRUCTORLIST = "Please go online to update instructors list";
	
	public static String ENTER_FNAME = "Enter First Name";
	public static String ENTER_LNAME = "Enter Last Name";
	public static String ENTER_PASSPORT = "Enter Passport or Drivers license ";

	public static String ENTER_POSTALADDRESS = "Enter Postal Address";
	public static String ENTER_TELEPHONENO = "Enter Telephone No ";
	public static String ENTER_MOBILENO = "Enter Mobile No ";
	public static String ENTER_BIRTHDATE = "Select BirthDate";

	public static String ENTER_VIRIFIED = "Enter Dive Verified By";
	public static String ENTER_NO_OFF_DIVES_LOG = "Enter No of Dives logged";

	
	
	public static String ENTER_DIVE_HOUR = "Enter Dive Hour";
	public static String ENTER_DIVE_MIN = "Enter Dive Minute";
	public static String ENTER_DIVE_SEC = "Enter Dive Second";
	public static String ENTER_VIZ = "Enter Viz on metres";
	public static String ENTER_TEMERATURE = "Enter Temperature in (Celsius or Fahrenheit)";
	public static String ENTER_MAX_DEPTH = "Enter Maximum Depth";
	public static String ENTER_AVG_DEPTH = "Enter Average Depth";
	public static String ENTER_DIVE_CONDTION = "Enter Dive Condition";
	public static String ENTER_DIVE_TIME = "Enter Dive Time";
	public static String ENTER_DIVE_LOCATION = "Enter Dive Location";
	public static String ENTER_EQUIPMENT = "Enter Equipment";
	public static String ENTER_COMMENTS = "Enter Comments";
	public static String SELECT_DAY = "Select Day";
	public static String SELECT_MONTH = "Select Month";
	public static String SELECT_YEAR = "Select Year";
	public static String ENTER_NEW_PASSWORD = "Enter New Password";
	public static String ENTER_OLD_PASSWORD = "Enter Old Password";
	public static String MISSING_SAFE_DIVING_ACT = "Please accept safe diving practices & statement if understanding";
	public static String ENTER_INVALIDINSTRUCTOR = "Same logged in member can not login as instructor";
	public static String ENTER_PASSWORD = "Enter Password";
	public static String ENTER_CONFIRM_PASSWORD = "Enter Confirm password";
	public static String DOES_NOT_MATCH_CONFIRM_PAASSWORD = "Password does not match the confirm password.";
	public static String DOES_NOT_MATCH_EMIL = "Confirm Email does not match the email.";
	
	public static String MISSING_PRIVACT_ACT = "Please accept the Privacy act";
	public static String ACKNOWLEDGE = "Please accept Terms & Condition to confirm";
	public static String ERROR_MSG = "Error,Please Try Again";
	public static String ENTER_CERTIFICATION = "Enter your highest certfication";
	public static String ENTER_INSURANCE_COMPANY = "Enter isnsurance company name";
	public static String ENTER_EMERCENCY_FNAME = "Enter Emergency First Name ";
	public static String ENTER_EMERCENCY_LNAME = "Enter Emergency Last Name";
	public static String ENTER_EMERCENCY_CONTACT = "Enter Emergency Contact Number ";
	
	public static String ENTER_GUARDIAN_FIRST_NAME = "Enter Your Guardian First Name";
	public static String ENTER_GUARDIAN_FAMILY_NAME = "Enter Your Guardian Family Name";
	public static String MISSING_GUARDIAN_CONSENT = "Please confirm your guardian's consent";
	
	public static String AGEGRATER = "You must be 15 years or older";
	public static String ENTER_CITY = "Enter City ";
	public static String ENTER_POSTALCODE = "Enter Postal No";
	public static String SELECT_EQUIPMENT_TYPE = "Select Equipment Type";
	public static String INVALID_USER_PASS = "Please enter correct email and password";
	public static String MISSING_LIABILITY_ACT = "Please accept liability release and assumption of risk agreement";
	public static String NO_ANSWER="Please select an answer";
	public static String NO_MORE_RECORD="No More Questions";
	public static String QUIZ_COMPLETED="You have completed quiz";
	public static String NO_NO_PURCHASE="Please purchase this course from website to open exam";
	public static String NO_CoOURSEEXPIRED="You can not download Expired Course";
	public static String NO_ALLSIGNOFF="Instructor has not signed off all the skills";
	public static String eNTER_MY_BUDDY = "Enter My Buddy";
	public static String strUnderDevlopment = "Under Development";
	 
	public static String NO_INTERNET_MSG = "No Interent Connection,Please Try Again";

	
	
	/**
	 * Both paths are computed once, when the class is first loaded, and end with a slash, so a
	 * file name can be appended directly: adding "a.pdf" gives .../LanbeLor/QuikQuiz/a.pdf.
	 */
	public static final String quickquiz_downlodedpath=Environment.getExternalStorageDirectory().getAbsoluteFile()+"/LanbeLor/QuikQuiz/";
	public static final String document_downlodedpath=Environment.getExternalStorageDirectory().getAbsoluteFile()+"/LanbeLor/Document/";

	/**
	 * Two-letter country codes kept as plain strings; each constant's value equals its own name.
	 */
	public static final String CN = "CN";
	public static final String IT = "IT";
	public static final String GB = "GB";
	public static final String US = "US";
	public static final String DE = "DE";
	public static final String KR = "KR";
	public static final String TR = "TR";
	public static final String ES = "ES";



	/**
	 * Final key strings, each equal to its constant name in lower case; for example, USERANSWERPOS
	 * is "useranswerpos".
	 */
	public static final String USERANSWERID = "useranswerid";
	public static final String ISANSWERCORRECT = "isanswercorrect";
	public static final String USERANSWERPOS = "useranswerpos";
	


}
