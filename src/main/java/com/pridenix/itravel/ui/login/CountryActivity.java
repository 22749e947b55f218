/*
 * Shows the country_codes strings in a plain list and returns the tapped entry's name and code to
 * the caller with result 101, under request code 100.
 */
package com.pridenix.itravel.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pridenix.ningxia.R;

/**
 * 选择国家和地区的区号：每项为 “名称 +区号”
 */
public class CountryActivity extends Activity {

	public static void start(Activity activity) {
		activity.startActivityForResult(new Intent(activity, CountryActivity.class), 100);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final String[] countries = getResources().getStringArray(R.array.country_codes);
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, countries));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Splits on spaces: an entry such as "China +86" gives the name "China" and the
				// number "+86", taken from the first two parts.
				String[] country = countries[position].split(" ");
				setResult(101, new Intent().putExtra("countryName", country[0]).putExtra("countryNumber", country[1]));
				finish();
			}
		});
		// The list is the whole content; no layout file is used.
		setContentView(list);
	}
}
