package br.com.belvenor.quizbiblico;

import android.app.Activity;
import android.os.Bundle;

/**
 * The exit screen: it ends the app.
 */
public class saiActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finishAffinity();
	}
}
