/*
 * Drives the app's menu screen under Robolectric and checks where each entry point leads: the
 * splash that gives way to the menu, the new-version offer built from a status text served over
 * HTTP, the courses page, sharing, leaving, the hidden ad areas and the message for a database
 * that cannot be copied. Most tests reach the menu through menu(). menuWithStatus first serves a
 * status body on a local port and waits for the background read to finish. Started activities are
 * caught with getNextStartedActivity() and then built from that intent.
 */
package br.com.belvenor.quizbiblico;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	/** Starts the app and shows its menu the quick way, by a pause and a resume. */
	static ScrollingActivity menu() {
		return Robolectric.buildActivity(ScrollingActivity.class).setup().pause().resume().get();
	}

	@Test
	public void startShowsSplashThenMenuAfterFiveSeconds() throws Exception {
		ScrollingActivity app = Robolectric.buildActivity(ScrollingActivity.class).setup().get();
		// The splash is the first child of the content view, an image built from
		// R.drawable.carrega.
		ImageView splash = (ImageView) ((ViewGroup) app.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(R.drawable.carrega, shadowOf(splash.getDrawable()).getCreatedFromResId());

		// Sleeps past the five seconds, then idles the main looper so the queued switch to the
		// menu runs before the asserts.
		Thread.sleep(5500);
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(app.getSupportActionBar());
		assertNotNull(app.findViewById(R.id.btnAll));
		assertNotNull(app.findViewById(R.id.btnCursos));
	}

	@Test
	public void interstitialLoadedWhilePausedOnSplashShowsMenuOnResume() throws Exception {
		ActivityController<ScrollingActivity> app = Robolectric.buildActivity(ScrollingActivity.class).setup().pause();
		// Reads the listener the activity set on SplashInterstitialAd through InterstitialAd's
		// private listener field, so the callback can be fired by hand.
		Field ouvinte = InterstitialAd.class.getDeclaredField("listener");
		ouvinte.setAccessible(true);
		AdListener carregado = (AdListener) ouvinte.get(ScrollingActivity.SplashInterstitialAd);
		// The replacement must be in place before onAdLoaded fires, so anything that then reads
		// SplashInterstitialAd sees isLoaded() true.
		ScrollingActivity.SplashInterstitialAd = new InterstitialAd(app.get()) {
			@Override
			public boolean isLoaded() {
				return true;
			}
		};
		carregado.onAdLoaded();
		assertNotNull(app.resume().get().findViewById(R.id.btnAll));
	}

	/** The app with its status served as given, once the status has been read. */
	static ScrollingActivity menuWithStatus(final String status) throws Exception {
		// Binds loopback port 8000; if that port is taken, create throws and the test fails.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8000), 0);
		server.createContext("/status.txt", troca -> {
			byte[] corpo = status.getBytes(StandardCharsets.UTF_8);
			troca.sendResponseHeaders(200, corpo.length);
			troca.getResponseBody().write(corpo);
			troca.close();
		});
		server.start();
		try {
			ActivityController<ScrollingActivity> app = Robolectric.buildActivity(ScrollingActivity.class).setup();
			// Polls up to 50 times at 100 ms, about five seconds, for the background read to fill
			// the volatile pacote. If the read fails, pacote stays empty and the menu is shown
			// with no offer.
			for (int i = 0; i < 50 && app.get().utils.pacote.isEmpty(); i++) {
				Thread.sleep(100);
			}
			return app.pause().resume().get();
		} finally {
			// Stopping with zero delay in finally frees port 8000 for the next call, even when
			// setup throws.
			server.stop(0);
		}
	}

	@Test
	public void versionCheckOffersNewVersionOnlyWhenThisAppIsGone() throws Exception {
		// The app's own package is in the list, so no dialog is shown. With no server, menu() gets
		// no status, so again there is none.
		assertNull(menuWithStatus("br.com.outro.quiz\nbr.com.belvenor.quizbiblico\n").utils.dialog);
		assertNull(menu().utils.dialog);

		// The app's package is missing here, so the dialog offers the first line,
		// br.com.outro.quiz. The checkbox is hidden, Cancel closes the dialog and OK opens the
		// store entry for that first line.
		ScrollingActivity app = menuWithStatus("br.com.outro.quiz\nbr.com.terceiro.app\n");
		utilitarios utils = app.utils;
		assertTrue(utils.dialog.isShowing());
		assertEquals(View.GONE, utils.chkNoShowGenerica.getVisibility());
		utils.btnCancelaGererico.performClick();
		assertFalse(utils.dialog.isShowing());
		utils.btnOKGenerico.performClick();
		assertEquals("market://details?id=br.com.outro.quiz", shadowOf(app).getNextStartedActivity().getDataString());
	}

	@Test
	public void coursesButtonOpensCoursesPage() {
		ScrollingActivity app = menu();
		app.findViewById(R.id.btnCursos).performClick();
		Intent cursos = shadowOf(app).getNextStartedActivity();
		assertEquals(CursosActivityHTML.class.getName(), cursos.getComponent().getClassName());
		CursosActivityHTML pagina = Robolectric.buildActivity(CursosActivityHTML.class, cursos).setup().get();
		WebView web = (WebView) ((ViewGroup) pagina.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("file:///android_asset/cursos.html", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void shareSendsStoreLinkThroughChooser() {
		ScrollingActivity app = menu();
		// The action_settings item shares: it starts a chooser that wraps a send intent whose text
		// is the app's store link.
		assertTrue(shadowOf(app).clickMenuItem(R.id.action_settings));
		Intent chooser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent envio = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("https://play.google.com/store/apps/details?id=br.com.belvenor.quizbiblico", envio.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void backOnMenuFinishesAndOpensExitScreen() {
		ScrollingActivity app = menu();
		app.onBackPressed();
		assertTrue(app.isFinishing());
		Intent sai = shadowOf(app).getNextStartedActivity();
		assertEquals(saiActivity.class.getName(), sai.getComponent().getClassName());
		// saiActivity calls finishAffinity() in onCreate, so it is already finishing once setup
		// returns.
		assertTrue(Robolectric.buildActivity(saiActivity.class, sai).setup().get().isFinishing());
	}

	@Test
	public void unfilledBannersHideTheirAdArea() {
		ScrollingActivity app = menu();
		// AdView.loadAd here always reports ERROR_CODE_NO_FILL, so bannerCPMDinamico sets each
		// layAd to GONE.
		assertEquals(View.GONE, app.findViewById(R.id.layAd).getVisibility());
		app.findViewById(R.id.btnAll).performClick();
		actvtVerPerguntas quiz = Robolectric.buildActivity(actvtVerPerguntas.class, shadowOf(app).getNextStartedActivity()).setup().get();
		assertEquals(View.GONE, quiz.findViewById(R.id.layAd).getVisibility());
	}

	@Test
	public void databaseThatCannotBeCopiedShowsItsMessage() {
		ScrollingActivity app = menu();
		// Deleting the database makes createDatabase copy it again, and the wrapped context's
		// getAssets() throws during that copy.
		app.deleteDatabase("quizbiblico.db");
		app.context = new ContextWrapper(app) {
			@Override
			public AssetManager getAssets() {
				throw new IllegalStateException("sem assets");
			}
		};
		app.trataDB();
		assertEquals("Erro ao criar o banco de dados principal", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}
}
