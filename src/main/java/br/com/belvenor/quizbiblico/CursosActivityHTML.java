package br.com.belvenor.quizbiblico;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * The courses page, an HTML page from the assets.
 */
public class CursosActivityHTML extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView pagina = new WebView(this);
		setContentView(pagina);
		pagina.loadUrl("file:///android_asset/cursos.html");
	}
}
