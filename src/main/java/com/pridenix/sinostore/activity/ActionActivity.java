/*
 * Shows the store's action list by placing a new ActionFragment into the first_layout container of
 * shop_first_activity on every creation.
 */
package com.pridenix.sinostore.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.pridenix.sinostore.BaseActivity;
import com.pridenix.sinostore.R;
import com.pridenix.sinostore.fragment.ActionFragment;

public class ActionActivity extends BaseActivity {
	
	private FragmentManager fragmentManager;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate, so it already holds false while the base class's
		// onCreate runs.
		isTemplate = false;
		 super.onCreate(savedInstanceState); 
		 setContentView(R.layout.shop_first_activity);
	        fragmentManager=getSupportFragmentManager();
	        FragmentTransaction ft=fragmentManager.beginTransaction(); 
	        ActionFragment ntf=new ActionFragment(); 
	        // replace rather than add, so whatever already sits in first_layout is swapped out for
	        // the new fragment.
	        ft.replace(R.id.first_layout, ntf); 
	        ft.commit();
	}

}
