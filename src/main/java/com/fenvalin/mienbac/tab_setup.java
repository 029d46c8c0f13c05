/*
 * Settings screen that loads the saved result-day count and hide-details flag from AppConfig into
 * its form, checks them when the save button is pressed, writes them back to AppConfig and
 * persists them through AdLoader.writeUpdateFile. A second image opens the app's store listing. A
 * grid lists other titles built from two parallel static arrays.
 */
package com.fenvalin.mienbac;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;

import app.core.AboutListAdapter;
import app.core.AdLoader;
import app.core.AppConfig;

public class tab_setup extends Activity {
	public EditText daysInput;
	public CheckBox hiddenResultCheckBox;
	public AdLoader adLoader = new AdLoader();
	public GridView productGrid;
	/**
	 * Parallel to productIcons: entry i here is shown with icon i, so both arrays must keep the
	 * same length and order (nine entries each).
	 */
	public static String[] productNames = { "HelloChao-Giao tiếp",
	"Tục ngữ VN", "Toán siêu tốc", "Tiếq Việt", "Sổ tay chém gió",
	"Toán cho trẻ", "Vietlott Mega 6/45", "Xổ số Miền Nam", "Mã hóa & Quét QR Code" };
	// In these lines, we set the product thumbnails that are displayed on this
	// About screen
	public static int[] productIcons = { R.drawable.hellochao,
		R.drawable.smartwikioftf, R.drawable.flushingmath,
		R.drawable.tiegviet, R.drawable.wikiwind, R.drawable.mathforkids, R.drawable.mega645, R.drawable.xsmn, R.drawable.encrypt
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_setup);
		final android.app.ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		daysInput = (EditText) findViewById(R.id.txtSettingSongay);
		// Prefills the field with the current in-memory day count.
		daysInput.setText(String.valueOf(AppConfig.dayCount));
		daysInput.clearFocus();
		hiddenResultCheckBox = (CheckBox) findViewById(R.id.chkSetupHiddenResult);
		// The box is only ever ticked here; when hideDetails is false it keeps the layout's
		// default state.
		if (AppConfig.hideDetails)
			hiddenResultCheckBox.setChecked(true);
		ImageButton btnSetupSave = (ImageButton) findViewById(R.id.btnSettingSave);
		btnSetupSave.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AlertDialog.Builder ad = new AlertDialog.Builder(tab_setup.this);
				boolean canSave = true;
				// Blank or whitespace-only input gets its own message before any parsing is tried.
				if (daysInput.getText().toString().trim().length() > 0) {
					int dayInput = 0; // a number too large for an int is out of range too
					try {
						dayInput = Integer.parseInt(daysInput.getText().toString().trim());
					} catch (NumberFormatException e) {
					}
					// Non-numeric text leaves dayInput at 0, so "abc" fails this check just like
					// "0" or "250"; only 1 to 200 inclusive passes.
					if (dayInput < 1 || dayInput > 200) {
						canSave = false;
						ad.setMessage("Số ngày kết quả phải trong khoảng từ 1 đến 200!");
						ad.setTitle("Số nhanh Cầu Chuẩn");
						ad.setPositiveButton("OK", null);
						ad.setCancelable(true);
						ad.create().show();
					}
				} else {
					canSave = false;
					ad.setMessage("Bạn chưa nhập số!");
					ad.setTitle("Số nhanh Cầu Chuẩn");
					ad.setPositiveButton("OK", null);
					ad.setCancelable(true);
					ad.create().show();
				}
				if (canSave) {
					// Reparsing cannot throw here because the same trimmed text already parsed to
					// a value in 1..200.
					AppConfig.dayCount = Integer.parseInt(daysInput.getText().toString().trim());
					// Reset first so an unticked box clears a previously saved true value.
					AppConfig.hideDetails = false;
					if (hiddenResultCheckBox.isChecked())
						AppConfig.hideDetails = true;
					// Passes the day count as text together with the unchanged lastDate and
					// savedAddress.
					adLoader.writeUpdateFile(tab_setup.this, String.valueOf(AppConfig.dayCount), AppConfig.lastDate, AppConfig.savedAddress, true);
				}
			}
		});
		ImageView setupRate = (ImageView) findViewById(R.id.imageViewRate);
		setupRate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Uri uri = Uri
					.parse("market://details?id=com.fenvalin.mienbac");
				Intent myAppIntent = new Intent(Intent.ACTION_VIEW, uri);
				// NO_HISTORY keeps the store screen out of the back stack, and NEW_DOCUMENT with
				// MULTIPLE_TASK opens it in its own task.
				int flag = Intent.FLAG_ACTIVITY_MULTIPLE_TASK
					| Intent.FLAG_ACTIVITY_NO_HISTORY
					| Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
				myAppIntent.addFlags(flag);
				try {
					startActivity(myAppIntent);
				} catch (ActivityNotFoundException e) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
															 .parse("http://play.google.com/store/apps/details?id=com.fenvalin.mienbac")));
				}
			}
		});
		productGrid = (GridView) findViewById(R.id.gridProduct);
		productGrid.setAdapter(new AboutListAdapter (this,
													tab_setup.productNames, tab_setup.productIcons));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		// The action-bar up arrow behaves like the back key.
		case android.R.id.home:
			onBackPressed();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
