/*
 * Static helpers that each start LookupMySelfActivity with a "code" extra paired with one data
 * extra: code 0 carries the type as a string under "type", code 1 a name and code 2 a car id, both
 * under "name". Concatenation with an empty string turns a null name or car id into the text null.
 */
package com.quadatix.app;

import android.app.Activity;
import android.content.Intent;

import com.torrerio.LookupMySelfActivity;

public class testActivity {
	public static void jumpbyType(Activity activity,int type)
	{
		Intent mIntent = new Intent(activity, LookupMySelfActivity.class);
		mIntent.putExtra("type", ""+type);
		mIntent.putExtra("code", "0");
		activity.startActivity(mIntent);
		
	}
	public static void jump(Activity activity,String name)
	{
		Intent mIntent = new Intent(activity, LookupMySelfActivity.class);
		mIntent.putExtra("name", ""+name);
		mIntent.putExtra("code", "1");
		activity.startActivity(mIntent);
		
	}

	public static void jumpcar(Activity activity,String carid)
	{
		Intent mIntent = new Intent(activity, LookupMySelfActivity.class);
		mIntent.putExtra("name", ""+carid);
		mIntent.putExtra("code", "2");
		activity.startActivity(mIntent);
		
	}
}
