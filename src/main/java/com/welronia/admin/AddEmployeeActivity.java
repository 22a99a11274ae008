/*
 * Collects the details of a new employee on one form and sends them to a server as a JSON request.
 * Country, state and city lists are fetched in a chain: countries load once in onCreate, picking a
 * country requests its states, and picking a state requests its cities. The picked names, the
 * gender choice and the gallery image path are held in fields and read later by submitFun.
 * submitFun runs a fixed chain of checks and then calls imageUpload. imageUpload posts everything
 * under the "add_employee" flag, and onTaskCompleted dispatches each server reply by the flag its
 * request was started with.
 */
package com.welronia.admin;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.welronia.R;
import com.welronia.beans.CountryListBean;
import com.welronia.my_asynctask.MainAsyncTask;
import com.welronia.my_asynctask.OnTaskCompleted;
import com.welronia.utils.DateDialog;
import com.welronia.utils.ImageFilePath;
import com.welronia.utils.InternetDedecter;
import com.welronia.utils.PopUpWindow;
import com.welronia.utils.Validations;
import com.welronia.utils.Const;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own listener in three roles: view clicks go to onClick, finished server requests
 * go to onTaskCompleted, and gender spinner changes go to onItemSelected.
 */
public class AddEmployeeActivity extends AppCompatActivity implements
		View.OnClickListener, OnTaskCompleted, AdapterView.OnItemSelectedListener {

	TextView toolbar_Title;


	private Spinner gender_spinner;
	/**
	 * Tapping imageView_round opens the gallery. dobImageView and doaImageView are the clear icons
	 * for the two date fields.
	 */
	private ImageView imageView_round, dobImageView, doaImageView;
	ImageView passwordVisibility;


	/**
	 * The keyboard's Next action moves through these fields in a fixed order set up in
	 * editorActionListenerMethod.
	 */
	private EditText first_nameET, last_nameET, emaiET, mobileET, firm_nameET,
			user_nmaeET, passwordET, conform_passwordET, address1, address2,
			address3, alt_mobileET, telephoneET;
	/**
	 * dobET and doaET are TextViews, not EditTexts. Tapping one hands it to DateDialog, and
	 * submitFun later requires that neither is blank.
	 */
	private TextView submitTV, selectImageTextView, dobET, doaET;
	TextView dobTextView, doaTextView,
			countryHintTextView, stateHintTextView, cityHintTextView;


	/**
	 * The three names change only when an entry is picked from a dropdown list; typing into a box
	 * does not set them. submitFun treats "" as "not yet picked". gender_item stays null until
	 * onItemSelected runs.
	 */
	String selectedCountryName = "",selectedCityName = "",
			selectedStateName = "",gender_item;

	/**
	 * Each box shows server-loaded suggestions as a dropdown, backed by one of the three lists
	 * below.
	 */
	private AutoCompleteTextView countryNameSpinner, stateNameSpinner, cityNameSpinner;
	/**
	 * All three levels reuse CountryListBean, so for states and cities getCountryId and
	 * getCountryName return the state or city id and name. ArrayAdapter shows each bean through
	 * its toString.
	 */
	private List<CountryListBean> countryList, stateList, cityList;
	private CheckBox checkBoxShowPwd;

	/**
	 * Request code for the gallery chooser; onActivityResult stores the image path only for this
	 * code.
	 */
	private static final int SELECT_FILE1 = 2;
	/**
	 * Request code passed with the storage permission request in requestPermission.
	 */
	private static final int REQUEST_WRITE_PERMISSION = 786;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_employee);

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar_Title = toolbar.findViewById(R.id.toolbar_Title);
		toolbar_Title.setText("Add Employee");

		// getSupportActionBar is non-null here because setSupportActionBar has just run. The up
		// arrow it shows is handled by onOptionsItemSelected, which finishes the screen.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);

		// Binds every view field and creates the three lists. It must run before anything below,
		// since those fields are null until then.
		idInitializeFun();

		// Gender options come from a string array resource and are shown with custom item and
		// dropdown layouts.
		String[] data = getResources().getStringArray(R.array.gender_data);


		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				AddEmployeeActivity.this, R.layout.custom_signup_spinner_item,
				data);
		adapter.setDropDownViewResource(R.layout.custom_signup_simple_spinner_dropdown_item);
		gender_spinner.setAdapter(adapter);


		// CountryName Api
		getCountryName();

		// Country On ItemClick Method
		countryNameSpinner
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {

						// The adapter holds the beans built in onTaskCompleted, so the clicked
						// row's bean is cast straight back from it.
						CountryListBean selectedItem = ((CountryListBean) parent
								.getAdapter().getItem(position));
						Log.e("country id", "country id...."
								+ selectedItem.getCountryId()
								+ "    country name="
								+ selectedItem.getCountryName());

						// Stores the name that imageUpload will send as "country".
						selectedCountryName = selectedItem.getCountryName();
						// A new country drops the state and city picked under the previous one.
						selectedStateName = selectedCityName = "";
						stateNameSpinner.setText("");
						cityNameSpinner.setText("");
						// The reply arrives in onTaskCompleted under "for_get_all_state_list" and
						// becomes the state dropdown.
						getStateByCountryId(String.valueOf(selectedItem
								.getCountryId()));
					}
				});


		// State On ItemClick Method
		stateNameSpinner
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						CountryListBean selectedItem = ((CountryListBean) parent
								.getAdapter().getItem(position));
						Log.e("state id", " " + selectedItem.getCountryId()
								+ "    state name="
								+ selectedItem.getCountryName());

						// Stores the name sent as "state"; the id below goes only into the city
						// request.
						selectedStateName = selectedItem.getCountryName();
						// A new state drops the city picked under the previous one.
						selectedCityName = "";
						cityNameSpinner.setText("");
						// The reply arrives under "for_get_all_city_list" and fills the city
						// dropdown.
						getCityByStateId(String.valueOf(selectedItem
								.getCountryId()));

					}
				});

		// City On ItemClick Method
		cityNameSpinner
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {


						CountryListBean selectedItem = ((CountryListBean) parent
								.getAdapter().getItem(position));
						Log.e("city id",
								" " + selectedItem.getCountryId()
										+ "    city name="
										+ selectedItem.getCountryName());

						// Last level of the chain: nothing further is requested, so only the name
						// is kept.
						selectedCityName = selectedItem.getCountryName();

					}
				});

		// Puts the cursor after any existing text in the first name field, then focuses it.
		first_nameET.setSelection(first_nameET.getText().length());
		first_nameET.requestFocus();

		editorActionListenerMethod();

	}

	// KeyBoard Settings
	private void editorActionListenerMethod() {

		// Each handler reacts only to IME_ACTION_NEXT: it moves the cursor to the end of the next
		// field, focuses that field and returns true so the default Next handling is skipped. Any
		// other action returns false. The order is first name, last name, email, mobile, alternate
		// mobile, telephone, firm, the three address lines, country, state, city, username,
		// password, confirm password.
		first_nameET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
										  KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_NEXT) {
					last_nameET.setSelection(last_nameET.getText().length());
					last_nameET.requestFocus();
					return true;
				}
				return false;
			}
		});



		last_nameET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
										  KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_NEXT) {
					emaiET.setSelection(emaiET.getText().length());
					emaiET.requestFocus();
					return true;
				}
				return false;
			}
		});


		emaiET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
										  KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_NEXT) {
					mobileET.setSelection(mobileET.getText().length());
					mobileET.requestFocus();
					return true;
				}
				return false;
			}
		});

		mobileET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
										  KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_NEXT) {
					alt_mobileET.setSelection(alt_mobileET.getText().length());
					alt_mobileET.requestFocus();
					return true;
				}
				return false;
			}
		});


		alt_mobileET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
										  KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_NEXT) {
					telephoneET.setSelection(telephoneET.getText().length());
					telephoneET.requestFocus();
					return true;
				}
				return false;
			}
		});

		telephoneET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
										  KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_NEXT) {
					firm_nameET.setSelection(firm_nameET.getText().length());
					firm_nameET.requestFocus();
					return true;
				}
				return false;
			}
		});

		firm_nameET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
										  KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_NEXT) {
					address1.setSelection(address1.getText().length());
					address1.requestFocus();
					return true;
				}
				return false;
			}
		});

		address1.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
										  KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_NEXT) {
					address2.setSelection(address2.getText().length());
					address2.requestFocus();
					return true;
				}
				return false;
			}
		});

		address2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
										  KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_NEXT) {
					address3.setSelection(address3.getText().length());
					address3.requestFocus();
					return true;
				}
				return false;
			}
		});


		address3.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
										  KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_NEXT) {
					countryNameSpinner
							.setSelection(countryNameSpinner.getText().length());
					countryNameSpinner.requestFocus();
					return true;
				}
				return false;
			}
		});

		countryNameSpinner
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
												  KeyEvent event) {
						if (actionId == EditorInfo.IME_ACTION_NEXT) {
							stateNameSpinner.setSelection(stateNameSpinner
									.getText().length());
							stateNameSpinner.requestFocus();
							return true;
						}
						return false;
					}
				});

		stateNameSpinner
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
												  KeyEvent event) {
						if (actionId == EditorInfo.IME_ACTION_NEXT) {
							cityNameSpinner.setSelection(cityNameSpinner
									.getText().length());
							cityNameSpinner.requestFocus();
							return true;
						}
						return false;
					}
				});

		cityNameSpinner
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
												  KeyEvent event) {
						if (actionId == EditorInfo.IME_ACTION_NEXT) {
							user_nmaeET.setSelection(user_nmaeET.getText()
									.length());
							user_nmaeET.requestFocus();
							return true;
						}
						return false;
					}
				});

		user_nmaeET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
										  KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_NEXT) {
					passwordET.setSelection(passwordET.getText().length());
					passwordET.requestFocus();
					return true;
				}
				return false;
			}
		});

		passwordET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
										  KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_NEXT) {
					conform_passwordET.setSelection(conform_passwordET
							.getText().length());
					conform_passwordET.requestFocus();
					return true;
				}
				return false;
			}
		});

		conform_passwordET
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
												  KeyEvent event) {

						// Done on the confirm field submits the form like the submit button. It
						// returns false so the editor still applies its own handling of the
						// action.
						if (actionId == EditorInfo.IME_ACTION_DONE) {

							submitFun();

						}
						return false;
					}
				});

	}

	/**
	 * Looks up every view, creates the empty country, state and city lists, and attaches the
	 * listeners. onCreate calls it before touching any of these fields.
	 */
	private void idInitializeFun() {

		address1 = findViewById(R.id.address1);
		address2 = findViewById(R.id.address2);
		address3 = findViewById(R.id.address3);

		imageView_round = findViewById(R.id.imageView_round);
		dobImageView = findViewById(R.id.dobImageView);
		doaImageView = findViewById(R.id.doaImageView);
		selectImageTextView = findViewById(R.id.selectImageTextView);
		dobTextView = findViewById(R.id.dobTextView);
		doaTextView = findViewById(R.id.doaTextView);
		countryHintTextView = findViewById(R.id.countryHintTextView);
		stateHintTextView = findViewById(R.id.stateHintTextView);
		cityHintTextView = findViewById(R.id.cityHintTextView);
		checkBoxShowPwd = findViewById(R.id.checkBoxShowPwd);
		passwordVisibility = findViewById(R.id.passwordVisibility);

		first_nameET = findViewById(R.id.first_nameET);
		last_nameET = findViewById(R.id.last_nameET);
		mobileET = findViewById(R.id.mobileET);
		alt_mobileET = findViewById(R.id.alt_mobileET);
		telephoneET = findViewById(R.id.telephoneET);
		emaiET = findViewById(R.id.emaiET);
		dobET = findViewById(R.id.dobET);
		doaET = findViewById(R.id.doaET);
		firm_nameET = findViewById(R.id.firm_nameET);
		user_nmaeET = findViewById(R.id.user_nmaeET);
		passwordET = findViewById(R.id.passwordET);
		conform_passwordET = findViewById(R.id.conform_passwordET);


		submitTV = findViewById(R.id.submitTV);

		gender_spinner = findViewById(R.id.gender_spinner);

		countryNameSpinner = findViewById(R.id.countryNameSpinner);
		stateNameSpinner = findViewById(R.id.stateNameSpinner);
		cityNameSpinner = findViewById(R.id.cityNameSpinner);

		// The lists must exist before getCountryName clears countryList and before the dropdown
		// listeners read from adapters built on them.
		countryList = new ArrayList<>();
		stateList = new ArrayList<>();
		cityList = new ArrayList<>();


		// All of these views share onClick, which dispatches on the view id.
		submitTV.setOnClickListener(this);
		imageView_round.setOnClickListener(this);
		dobET.setOnClickListener(this);
		doaET.setOnClickListener(this);
		gender_spinner.setOnItemSelectedListener(this);
		dobImageView.setOnClickListener(this);
		doaImageView.setOnClickListener(this);


		// Checked shows both password fields as plain text through
		// HideReturnsTransformationMethod; unchecked masks both again. The two fields always
		// switch together.
		checkBoxShowPwd
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
												 boolean isChecked) {

						if (!isChecked) {

							passwordET
									.setTransformationMethod(PasswordTransformationMethod
											.getInstance());

							conform_passwordET
									.setTransformationMethod(PasswordTransformationMethod
											.getInstance());
						} else {

							passwordET
									.setTransformationMethod(HideReturnsTransformationMethod
											.getInstance());
							conform_passwordET
									.setTransformationMethod(HideReturnsTransformationMethod
											.getInstance());
						}

					}
				});

	}

	/**
	 * onCreate is the only caller, so if the device is offline at that moment, the country
	 * dropdown stays empty for this screen and only a toast is shown.
	 */
	private void getCountryName() {

		countryList.clear();

		if (InternetDedecter.isNetworkAvailable(this)) {

			// Sends no request body. The flag string is the one onTaskCompleted matches to build
			// the country list.
			new MainAsyncTask(this, this, "for_get_all_country_list", null)
					.execute(Const.URL.GETCOUNTRYLIST);
		} else {
			Log.e("Network Not Available", "Network Not Available");
			Toast.makeText(this, "Please Check Your Internet", Toast.LENGTH_SHORT)
					.show();
		}

	}

	/**
	 * Clears the old states, then requests the states of one country with a body like
	 * {"country_id":"12"}. Any exception from put is swallowed, leaving the body without that key.
	 */
	private void getStateByCountryId(String countryId) {

		stateList.clear();

		JSONObject jobj = new JSONObject();
		try {
			jobj.put("country_id", countryId);
		} catch (Exception e) {

		}

		if (InternetDedecter.isNetworkAvailable(this)) {

			// Offline, the state list stays empty and only a toast is shown; picking the country
			// again retries.
			new MainAsyncTask(this, this, "for_get_all_state_list", jobj)
					.execute(Const.URL.GETSTATELIST);
		} else  
		{
			Log.e("Network Not Available", "Network Not Available");
			Toast.makeText(this, "Please Check Your Internet",
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Same pattern as the state request, with body {"state_id": id}, and replies arrive under
	 * "for_get_all_city_list".
	 */
	private void getCityByStateId(String state_id) {
		cityList.clear();
		JSONObject jobj = new JSONObject();

		try {
			jobj.put("state_id", state_id);
		} catch (Exception e) {

		}

		if (InternetDedecter.isNetworkAvailable(this)) {
			new MainAsyncTask(this, this, "for_get_all_city_list", jobj)
					.execute(Const.URL.GETCITYLIST);
		} else {
			Log.e("Network Not Available", "Network Not Available");
			Toast.makeText(this, "Please Check Your Internet", Toast.LENGTH_SHORT)
					.show();
		}

	}

	/**
	 * Only the home (up) item closes the screen, yet the method returns true for every item,
	 * marking each as handled.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();
		if (id == android.R.id.home) {
			finish();
		}
		return true;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.imageView_round:
				openGallery(SELECT_FILE1);
				break;


			case R.id.dobET:

				// submitFun reads this view's text as the date of birth, so the picked date must
				// end up in dobET.
				DateDialog.selectFormDateDialog(AddEmployeeActivity.this, dobET);

				break;
			case R.id.dobImageView:
				// Clearing empties the text, so submitFun's date check fails again until a new
				// date is picked.
				clearDateOfBirthValue();
				break;
			case R.id.doaImageView:
				clearDateOfAnniversaryValue();
				break;
			case R.id.doaET:
				DateDialog.selectFormDateDialog(AddEmployeeActivity.this, doaET);

				break;
			case R.id.submitTV:

				submitFun();

				break;

			default:
				break;
		}

	}

	protected void clearDateOfBirthValue() {
		dobET.setText("");
	}

	protected void clearDateOfAnniversaryValue() {
		doaET.setText("");

	}

	/**
	 * From API 23 (M) onward, storage access is requested at runtime with code 786. On older
	 * versions permissions are granted at install, so the gallery opens at once.
	 */
	@TargetApi(Build.VERSION_CODES.M)
	private void requestPermission() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			 String[] PERMISSIONS = { Manifest.permission.WRITE_EXTERNAL_STORAGE };
			 requestPermissions(PERMISSIONS, REQUEST_WRITE_PERMISSION);
		} else {
			 openGallery(SELECT_FILE1);
		}
	}


	/**
	 * Opens a chooser over apps that return image content. The result comes back to
	 * onActivityResult with req_code as the request code.
	 */
	public void openGallery(int req_code) {

		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(Intent.createChooser(intent, "Select file to upload "), req_code);
	}

	/**
	 * "NONE" means no image has been picked; imageUpload refuses to send while the path still
	 * holds it.
	 */
	String selectedPath1 = "NONE";

	/**
	 * Acts only on RESULT_OK. For SELECT_FILE1 it turns the returned content Uri into a file path
	 * with ImageFilePath.getPath. The preview then decodes whatever path selectedPath1 holds,
	 * sized to the image view's layout width.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {

			Uri uri = data.getData();

			if (requestCode == SELECT_FILE1) {
				selectedPath1 = ImageFilePath.getPath(
						getApplicationContext(), uri);
			}

			imageView_round.setImageBitmap(ImageFilePath.decodeFile(selectedPath1, imageView_round.getLayoutParams().width));
			selectImageTextView.setText("Your Profile Image");

		}
	}

	/**
	 * Runs its checks in this order: required fields, date of birth, date of anniversary, email,
	 * mobile length, country, state, city, password rule, password match. The first failing check
	 * reports in the matching else branch, read bottom-up, and stops there. For example, with
	 * every field filled but the city only typed, selectedCityName is "" and the error lands on
	 * cityHintTextView.
	 */
	public void submitFun() {

		// A true result lets the checks go on. Otherwise the last else focuses
		// Validations.EditTextPointer, the field the helper leaves there.
		if (Validations.isEmpty(first_nameET, last_nameET, emaiET, mobileET,
				firm_nameET, user_nmaeET, passwordET, conform_passwordET)) {
			
			// Trimming means a date text of only spaces counts as not selected.
			if (!dobET.getText().toString().trim().equalsIgnoreCase("")) {

				if (!doaET.getText().toString().trim().equalsIgnoreCase("")) {

					if (Validations.isEmailValid(emaiET)) {
						if (Validations.isValidMobileNumberLenght(mobileET)) {

							// Country, state and city are checked by their picked names, never by
							// the text in the boxes.
							if (!selectedCountryName.equalsIgnoreCase("")) {

								if (!selectedStateName.equalsIgnoreCase("")) {
									if (!selectedCityName.equalsIgnoreCase("")) {

										if (Validations
												.isPasswordValid(passwordET)) {

											// Compares the raw text case-sensitively, so "Secret1"
											// and "secret1" fail. imageUpload later sends the
											// password trimmed.
											if (passwordET
													.getText()
													.toString()
													.equals(
															conform_passwordET
																	.getText()
																	.toString())) {


												// Writes each form value to the error log under the
												// tag "response" before the upload starts. The
												// password is not among them.
												Log.e("response",
														"response,,,,,,,,,,,,,"
																+ selectedPath1);
                                                Log.e("response",
                                                        " first_nameET.getText(),,,,,,,,,,,,,"
                                                                + first_nameET.getText().toString().trim());
												Log.e("response",
														"response,,,,,,,,,,,,,"
																+ last_nameET
																.getText()
																.toString().trim());
												Log.e("response",
														"user_nmaeET,,,,,,,,,,,,,"
																+ user_nmaeET
																.getText()
																.toString().trim());

												Log.e("response",
														"emaiET,,,,,,,,,,,,,"
																+ emaiET.getText()
																.toString().trim());

												Log.e("response",
														"selectedStateName,,,,,,,,,,,,,"
																+ selectedStateName);


												Log.e("response",
														"response,,,,,,,,,,,,,"
																+ dobET.getText()
																.toString().trim());




												Log.e("response",
														"doaET,,,,,,,,,,,,,"
																+ doaET
																.getText()
																.toString().trim());



												Log.e("response",
														"mobileET,,,,,,,,,,,,,"
																+ mobileET
																.getText()
																.toString().trim());



                                                Log.e("response",
                                                        "response,,,,,,,,,,,,,"
                                                                + alt_mobileET
                                                                .getText()
                                                                .toString().trim());




                                                Log.e("response",
                                                        "telephoneET,,,,,,,,,,,,,"
                                                                + telephoneET
                                                                .getText()
                                                                .toString().trim());



                                                Log.e("response",
                                                        "firm_nameET,,,,,,,,,,,,,"
                                                                + firm_nameET
                                                                .getText()
                                                                .toString().trim());
                                                Log.e("response",
                                                        "address1,,,,,,,,,,,,,"
                                                                + address1
                                                                .getText()
                                                                .toString().trim());



                                                Log.e("response",
                                                        "address2,,,,,,,,,,,,,"
                                                                + address2
                                                                .getText()
                                                                .toString().trim());
                                                Log.e("response",
                                                        "address3,,,,,,,,,,,,,"
                                                                + address3
                                                                .getText()
                                                                .toString().trim());



                                                Log.e("response",
                                                        "selectedCountryName,,,,,,,,,,,,,"
                                                                + selectedCountryName);


                                                Log.e("response",
                                                        "selectedStateName,,,,,,,,,,,,,"
                                                                + selectedStateName);

                                                Log.e("response",
                                                        "selectedCityName,,,,,,,,,,,,,"
                                                                + selectedCityName);


                                                Log.e("response",
                                                        "gender_item,,,,,,,,,,,,,"
                                                                + gender_item);




                                                // The image check and the network send both happen
                                                // inside imageUpload; submitFun itself sends
                                                // nothing.
                                                imageUpload();
											
											} else {

												Toast.makeText(
														AddEmployeeActivity.this,
														"Password not match  !", Toast.LENGTH_SHORT)
														.show();

											}
										} else {

											// When the password rule fails, the error goes to the
											// field left in Validations.EditTextPointer, alongside
											// a toast.
											Validations.EditTextPointer
													.requestFocus();
											Validations.EditTextPointer
													.setError("Password must be grater than 6 Characters");

											Toast.makeText(
													AddEmployeeActivity.this,
													"Password must be grater than 6 Characters !",
													Toast.LENGTH_SHORT).show();

										}
									} else {
										
										// The city, state and country errors are set on the hint
										// TextViews above the boxes, not on the autocomplete
										// fields.
										cityHintTextView.setError("Please Select Your City Name from List !");
										cityHintTextView.requestFocus();
										Toast.makeText(
												AddEmployeeActivity.this,
												"Please Select Your  City from List !",
												Toast.LENGTH_SHORT).show();
									}

								} else {
									stateHintTextView.setError("Please Select Your State Name from List !");
									stateHintTextView.requestFocus();
									Toast.makeText(
											AddEmployeeActivity.this,
											"Please Select Your  State from List !",
											Toast.LENGTH_SHORT).show();

								}
							} else {
								countryHintTextView.setError("Please Select Your Country Name from List !");
								countryHintTextView.requestFocus();
								Toast.makeText(AddEmployeeActivity.this,
										"Please Select Your Country Name from List !",
										Toast.LENGTH_SHORT).show();
							}

						} else {
							// No toast here; only the inline error on the field left in
							// Validations.EditTextPointer.
							Validations.EditTextPointer.requestFocus();
							Validations.EditTextPointer
									.setError("Please Enter Valid Mobile Number!");

						}
					} else {
						Validations.EditTextPointer.requestFocus();
						Validations.EditTextPointer
								.setError("Please Enter Valid Email id!");

					}
				} else {

					// The anniversary date is required just like the date of birth; it gets a
					// toast and an inline error, then focus.
					Toast.makeText(AddEmployeeActivity.this,
							"Please Select Date of Annivers !",
							Toast.LENGTH_SHORT).show();
					doaET.setError("Please Select Date of Annivers !");
					doaET.requestFocus();
				}
			} else {

				Toast.makeText(AddEmployeeActivity.this, "Select DOB",
						Toast.LENGTH_SHORT).show();
				dobET.setError("Please Select Date of Birth !");
				dobET.requestFocus();
			}
		} else {
			// Reached when Validations.isEmpty returns false; the message applies to whichever
			// field the helper left in EditTextPointer.
			Validations.EditTextPointer.requestFocus();
			Validations.EditTextPointer.setError("All Fields are Mandatory");

		}

	}

	/**
	 * Requires a picked image, then builds one JSON object with the image path and every form
	 * value, trimming text fields. On a network check it starts the "add_employee" request.
	 * Without an image or without network it shows an error popup and sends nothing.
	 */
	private void imageUpload() {

		if (!selectedPath1.trim().equalsIgnoreCase("NONE")) {

			JSONObject postDataParams = new JSONObject();

			try {

				// The request carries the image path under "selectedPath1" alongside the text
				// fields.
				postDataParams.put("selectedPath1", selectedPath1);


				postDataParams.put("first_name", first_nameET.getText().toString().trim());
				postDataParams.put("last_name", last_nameET.getText().toString().trim());
				postDataParams.put("username", user_nmaeET.getText().toString().trim());
				postDataParams.put("email", emaiET.getText().toString().trim());
				postDataParams.put("password", passwordET.getText().toString().trim());
				postDataParams.put("state", selectedStateName);


				postDataParams.put("dob", dobET.getText().toString().trim());
				postDataParams.put("doa", doaET.getText().toString().trim());
				postDataParams.put("mobile_no", mobileET.getText().toString().trim());

				postDataParams.put("alternate_no", alt_mobileET.getText().toString().trim());
				postDataParams.put("telephone", telephoneET.getText().toString().trim());
				postDataParams.put("firm_name", firm_nameET.getText().toString().trim());
				postDataParams.put("address_line1", address1.getText().toString().trim());
				postDataParams.put("address_line2", address2.getText().toString().trim());
				postDataParams.put("address_line3", address3.getText().toString().trim());
				postDataParams.put("country", selectedCountryName);
				postDataParams.put("state", selectedStateName);
				postDataParams.put("city", selectedCityName);
				// gender_item is whatever onItemSelected last stored; if it is still null, the
				// "gender" key is left out of the body.
				postDataParams.put("gender", gender_item);




			} catch (Exception e) {
				// A null body marks a build failure; the check below then skips sending without
				// telling the user.
				postDataParams = null;


				e.printStackTrace();
			}

			if (InternetDedecter.isNetworkAvailable(AddEmployeeActivity.this)) {
				if (postDataParams != null) {

					new MainAsyncTask(AddEmployeeActivity.this, AddEmployeeActivity.this,
							"add_employee", postDataParams)
							.execute(Const.URL.ADD_EMPLOYEE_API);

				}
			} else {
				// The body is already built at this point, but it is dropped; submitting again
				// rebuilds it.
				PopUpWindow.dError(AddEmployeeActivity.this,
						"Please check your internet connection.");
			}

		} else {
			PopUpWindow.dError(AddEmployeeActivity.this,
					"Please Select Profile Image!");

		}

	}

	/**
	 * Keeps the text of the chosen gender entry for submitFun's log and the "gender" key.
	 */
	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {


		gender_item = adapterView.getItemAtPosition(i).toString();
	}

	/**
	 * No handler is needed: gender_item keeps its last value.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {

	}

	/**
	 * Every reply is parsed as JSON with "rccode" and "message", and only "rc0001" counts as
	 * success; other codes show the server's message as a toast. A reply missing these keys throws
	 * JSONException out of this method. Each list entry's id string is parsed with
	 * Integer.parseInt, so a non-numeric id throws NumberFormatException.
	 */
	@Override
	public void onTaskCompleted(String result, String flag) throws JSONException {


		Log.e("response", "response,,,,,,,,,,,,," + result);
		

		if (flag.trim().equalsIgnoreCase("for_get_all_country_list")) {

			JSONObject jObject = new JSONObject(result);

			String resp_code = jObject.getString("rccode");
			String response_message = jObject
					.getString("message");

			if (resp_code.equals("rc0001")) {

				// Entries are appended to countryList, which getCountryName cleared before the
				// request.
				JSONArray data_array = jObject.getJSONArray("data");

				for (int i = 0; i < data_array.length(); i++) {

					JSONObject json_obj = data_array.getJSONObject(i);
					countryList.add(new CountryListBean(Integer
							.parseInt(json_obj.getString("country_id")),
							json_obj.getString("country_name")));

				}

				ArrayAdapter<CountryListBean> arrayAdapter = new ArrayAdapter<CountryListBean>(AddEmployeeActivity.this, android.R.layout.simple_dropdown_item_1line,
						countryList);
				// Threshold 1 makes suggestions appear after one typed character.
				countryNameSpinner.setThreshold(1);
				countryNameSpinner.setAdapter(arrayAdapter);

			} else {

				Toast.makeText(AddEmployeeActivity.this, response_message,
						Toast.LENGTH_SHORT).show();
			}

		} else if (flag.trim().equalsIgnoreCase("for_get_all_state_list")) {

			// The state branch mirrors the country branch, reading "state_id" and "state_name".
			JSONObject jObject = new JSONObject(result);

			String resp_code = jObject.getString("rccode");
			String response_message = jObject
					.getString("message");

			if (resp_code.equals("rc0001")) {

				stateList.clear(); // a late reply to an earlier pick does not add to a later one
				JSONArray data_array = jObject.getJSONArray("data");
				for (int i = 0; i < data_array.length(); i++) {
					JSONObject json_obj = data_array.getJSONObject(i);
					stateList.add(new CountryListBean(Integer
							.parseInt(json_obj.getString("state_id")),
							json_obj.getString("state_name")));

				}

				ArrayAdapter<CountryListBean> arrayAdapter = new ArrayAdapter<CountryListBean>(AddEmployeeActivity.this, android.R.layout.simple_dropdown_item_1line,
						stateList);
				stateNameSpinner.setThreshold(1);
				stateNameSpinner.setAdapter(arrayAdapter);

			} else {

				Toast.makeText(AddEmployeeActivity.this, response_message,
						Toast.LENGTH_SHORT).show();
			}

		} else if (flag.trim().equalsIgnoreCase("for_get_all_city_list")) {

			// The city branch follows the same pattern, with "city_id" and "city_name".
			JSONObject jObject = new JSONObject(result);

			String resp_code = jObject.getString("rccode");
			String response_message = jObject
					.getString("message");

			if (resp_code.equals("rc0001")) {
				// Same reason as the state branch: only the newest reply's cities stay in the
				// list.
				cityList.clear();
				JSONArray data_array = jObject.getJSONArray("data");
				for (int i = 0; i < data_array.length(); i++) {
					JSONObject json_obj = data_array.getJSONObject(i);
					cityList.add(new CountryListBean(Integer
							.parseInt(json_obj.getString("city_id")),
							json_obj.getString("city_name")));

				}

				// A fresh adapter replaces any previous one on each reply.
				ArrayAdapter<CountryListBean> arrayAdapter = new ArrayAdapter<CountryListBean>(AddEmployeeActivity.this, android.R.layout.simple_dropdown_item_1line,
						cityList);
				cityNameSpinner.setThreshold(1);
				cityNameSpinner.setAdapter(arrayAdapter);

			} else {

				Toast.makeText(AddEmployeeActivity.this, response_message,
						Toast.LENGTH_SHORT).show();

			}
		}else if (flag.equalsIgnoreCase("add_employee")) {

			// The reply to the add-employee request, matched without the trim that the list flags
			// use.
			JSONObject jObject = new JSONObject(result);

			String resp_code = jObject.getString("rccode");
			String response_message = jObject
					.getString("message");

			if (resp_code.equals("rc0001")) {


				// finish only schedules the close, so the toast after it still shows the server's
				// message.
				finish();

				Toast.makeText(AddEmployeeActivity.this, response_message,
						Toast.LENGTH_SHORT).show();
			}else {

				// On failure the form stays filled in, so the user can correct it and submit
				// again.
				Toast.makeText(AddEmployeeActivity.this, response_message,
						Toast.LENGTH_SHORT).show();

			}




		}

	}

}
