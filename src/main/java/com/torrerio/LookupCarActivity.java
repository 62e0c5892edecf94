package com.torrerio;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.quadatix.app.R;
import com.quadatix.app.testActivity;

/**
 * Target of the map screen's reverse car search button: a car-number box whose search button
 * opens the map screen on that number, as the page's testActivity.jumpcar does. An empty box
 * does nothing.
 */
public class LookupCarActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lookup_car);
		findViewById(R.id.query_dest_position_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is trimmed, so a box holding only spaces counts as empty and nothing
				// happens.
				String carNo = ((EditText) findViewById(R.id.carno_et)).getText().toString().trim();
				if (!TextUtils.isEmpty(carNo)) {
					testActivity.jumpcar(LookupCarActivity.this, carNo);
					// Finished after the jump, so going back from the map screen skips this box.
					finish();
				}
			}
		});
	}
}
