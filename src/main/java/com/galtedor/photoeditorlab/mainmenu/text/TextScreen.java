/*
 * Activity that only displays a fixed layout on creation, with no state or logic of its own.
 */
package com.galtedor.photoeditorlab.mainmenu.text;

import android.app.Activity;
import android.os.Bundle;

import com.galtedor.photocutpaste.R;

public class TextScreen extends Activity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout resource comes from the R class of a different package.
		setContentView(R.layout.pe_activity_text_screen);
	}
}
