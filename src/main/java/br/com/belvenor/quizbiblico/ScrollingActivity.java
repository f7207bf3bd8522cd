/*
 * Shows a splash image while it opens the bundled SQLite database and loads a full-screen ad, then
 * replaces the splash with the quiz menu. The menu appears when an ad finishes loading or when a
 * 5-second timer fires, whichever happens first. The interstitialCanceled flag stops the other
 * event from opening the menu a second time. The database and the current interstitial are kept in
 * static fields so the quiz screen can query the data and the menu buttons can show the ad. Each
 * menu button passes a SQL filter to the quiz screen.
 */
package br.com.belvenor.quizbiblico;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.Timer;
import java.util.TimerTask;

public class ScrollingActivity extends AppCompatActivity {


	/**
	 * Refers to the activity itself, so the anonymous listeners below can use it in place of
	 * ScrollingActivity.this.
	 */
	Context context = this;
	utilitarios utils = new utilitarios();

    static Databasehelper myDbHelper;
	/**
	 * Static so that actvtVerPerguntas can query it directly. It must be set by trataDB before any
	 * quiz screen opens.
	 */
	public static SQLiteDatabase database;

	public static SharedPreferences prfs;
	public static SharedPreferences.Editor editor;

	/**
	 * Replaced on each load failure and after each close, so the menu buttons and onResume always
	 * read the current instance.
	 */
	public static InterstitialAd SplashInterstitialAd;

	public static adFunctions ads = new adFunctions();

	public static String Rede;
	int appbrain;
	int flag;
	Intent sa;

	Timer waitTimer;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A bare ImageView serves as the splash content until inicia inflates the menu layout.
		ImageView bg = new ImageView(this);
		bg.setImageResource(R.drawable.carrega);
		setContentView(bg);

		utils.getStatus(context);

		// The ad SDK is set up before trataDB, because trataDB requests the interstitial as its
		// last step.
		MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
		MobileAds.setAppVolume(0);


		trataDB();


		waitTimer = new Timer();
		// The TimerTask runs on the timer's background thread, so inicia, which touches views, is
		// posted to the UI thread.
		waitTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				// desiste de esperar o carregamento do anuncio intersticial
				interstitialCanceled = true;
				runOnUiThread(new Runnable(){
					@Override
					public void run() {
						inicia();
						waitTimer.cancel();

					}
				});
			}
		}, 5000);
	}

	/**
	 * Shows the "download the new version" dialog only when utils.pacote is longer than 5
	 * characters and utils.resposta does not contain utils.packAtual. The values read are whatever
	 * utils.getStatus left there in onCreate.
	 */
	public void testVersion() {
		if (utils.pacote.length() > 5) {
			if (!utils.resposta.contains(utils.packAtual)) {

				utils.showGenericDialog(context, "Attention", "Este APP não está mais disponível na loja de aplicativos, baixe agora a nova versão", "Cancela", "Baixar Agora");
				// The generic dialog has a "don't show again" checkbox, which is hidden for this
				// notice.
				utils.chkNoShowGenerica.setVisibility(View.GONE);
				utils.btnCancelaGererico.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						utils.dialog.dismiss();
					}
				});
				utils.btnOKGenerico.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("market://details?id=" + utils.pacote)));
					}

				});
			}
		}
	}

	/**
	 * Can run from the timer, from onAdLoaded or from onResume. Each call inflates the menu layout
	 * again and binds every listener again.
	 */
	public void inicia() {
		setContentView(R.layout.activity_scrolling);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		testVersion();


		final AdView bnMed = (AdView) findViewById(R.id.adView);
		final LinearLayout layBg = (LinearLayout) findViewById(R.id.layAd);
		ads.bannerCPMDinamico(context, layBg, bnMed);

		Button btnCursos = (Button) findViewById(R.id.btnCursos);
		btnCursos.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent nav = new Intent(context, CursosActivityHTML.class);
				context.startActivity(nav);
			}
		});


		Button btnVerTodas = (Button) findViewById(R.id.btnAll);
		btnVerTodas.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent nav = new Intent(context, actvtVerPerguntas.class);
				// An empty criterio puts no filter on the query, so every question is used.
				// "CATEG='b'" below keeps only the rows whose CATEG is b.
				nav.putExtra("criterio", "");

				context.startActivity(nav);
				// The ad is shown after the quiz screen starts, so it appears over that screen.
				// Any exception is swallowed so the navigation still happens.
				try {
					if (SplashInterstitialAd.isLoaded()) {
						SplashInterstitialAd.show();
					}
				} catch (Exception ex) {

				}

			}
		});

		Button btnBas= (Button) findViewById(R.id.btnBasico);
		btnBas.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent nav = new Intent(context, actvtVerPerguntas.class);
				nav.putExtra("criterio", "CATEG='b'");

				context.startActivity(nav);
				try {
					if (SplashInterstitialAd.isLoaded()) {
						SplashInterstitialAd.show();
					}
				} catch (Exception ex) {

				}

			}
		});

		Button btnAva= (Button) findViewById(R.id.btnAvancado);
		btnAva.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent nav = new Intent(context, actvtVerPerguntas.class);
				nav.putExtra("criterio", "CATEG='a'");

				context.startActivity(nav);
				try {
					if (SplashInterstitialAd.isLoaded()) {
						SplashInterstitialAd.show();
					}
				} catch (Exception ex) {

				}

			}
		});

		Button btnAnt= (Button) findViewById(R.id.btnAntigo);
		btnAnt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent nav = new Intent(context, actvtVerPerguntas.class);
				nav.putExtra("criterio", "REF='vt'");

				context.startActivity(nav);
				try {
					if (SplashInterstitialAd.isLoaded()) {
						SplashInterstitialAd.show();
					}
				} catch (Exception ex) {

				}

			}
		});

		Button btnNov= (Button) findViewById(R.id.btnNovo);
		btnNov.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent nav = new Intent(context, actvtVerPerguntas.class);
				nav.putExtra("criterio", "REF='nt'");

				context.startActivity(nav);
				try {
					if (SplashInterstitialAd.isLoaded()) {
						SplashInterstitialAd.show();
					}
				} catch (Exception ex) {

				}

			}
		});
	}


	/**
	 * Each step is in its own try, so a failure shows a message and the next step still runs. If
	 * getReadableDatabase throws, database keeps its earlier value.
	 */
	public void trataDB() {

		myDbHelper = new Databasehelper(context);
        try {

            myDbHelper.createDatabase();

        } catch (Exception ioe) {
			utils.mensagemExibir(context, "Erro", "Erro ao criar o banco de dados principal");
        }
        try {
            myDbHelper.openDatabase();
        } catch (SQLException sqle) {
			utils.mensagemExibir(context, "Erro", "Erro ao abrir o banco de dados principal");

        }
        try {
            database = myDbHelper.getReadableDatabase();

        } catch (NullPointerException nul) {
			utils.mensagemExibir(context, "Erro", "Erro ao carregar o banco de dados principal");

		}



		// The interstitial is requested only after the database steps, so the splash stays up
		// during both.
		requestIntersticial();
	}


	/**
	 * Tries three ad units in turn: intersticial_max, then intersticial_med on failure, then
	 * intersticial. A third failure ends the chain. Closing an ad at any level starts the chain
	 * again from intersticial_max, so a fresh ad is loading for the next menu click.
	 */
	public void requestIntersticial() {
		AdRequest adRequest = new AdRequest.Builder()
				.build();

		SplashInterstitialAd = new InterstitialAd(context);
		SplashInterstitialAd.setAdUnitId(context.getResources().getString(R.string.intersticial_max));
		SplashInterstitialAd.setAdListener(new AdListener() {

			@Override
			public void onAdFailedToLoad(int errorCode) {
				AdRequest adRequest = new AdRequest.Builder()
						.build();

				SplashInterstitialAd = new InterstitialAd(context);
				SplashInterstitialAd.setAdUnitId(context.getResources().getString(R.string.intersticial_med));
				SplashInterstitialAd.setAdListener(new AdListener() {

					@Override
					public void onAdFailedToLoad(int errorCode) {
						AdRequest adRequest = new AdRequest.Builder()
								.build();

						SplashInterstitialAd = new InterstitialAd(context);
						SplashInterstitialAd.setAdUnitId(context.getResources().getString(R.string.intersticial));
						SplashInterstitialAd.setAdListener(new AdListener() {

							@Override
							public void onAdClosed() {
								ScrollingActivity.this.requestIntersticial();
							}

							@Override
							public void onAdLoaded() {
								// Once the timer or onPause has set the flag, a later load only
								// keeps the ad ready for the buttons. Nothing here sets the flag
								// back to false.
								if (!interstitialCanceled) {
									inicia();
									waitTimer.cancel();
								}
							}

							@Override
							public void onAdFailedToLoad(int errorCode) {
							}
						});
						SplashInterstitialAd.loadAd(adRequest);

					}

					@Override
					public void onAdClosed() {
						ScrollingActivity.this.requestIntersticial();
					}

					@Override
					public void onAdLoaded() {
						if (!interstitialCanceled) {
							inicia();
							waitTimer.cancel();
						}
					}
				});
				SplashInterstitialAd.loadAd(adRequest);
			}

			@Override
			public void onAdClosed() {
				ScrollingActivity.this.requestIntersticial();
			}

			@Override
			public void onAdLoaded() {
				if (!interstitialCanceled) {
					inicia();
					waitTimer.cancel();
				}
			}
		});
		SplashInterstitialAd.loadAd(adRequest);
	}


    @Override
    public void onBackPressed() {
        super.onBackPressed();
		// saiActivity is started after super.onBackPressed, so it opens as this activity finishes.
		Intent nav = new Intent(context, saiActivity.class);
		context.startActivity(nav);

    }

	/**
	 * Starts false, which lets the first successful ad load open the menu.
	 */
	boolean interstitialCanceled = false;

	@Override
	public void onPause() {
		// The timer is cancelled so it cannot call inicia while the activity is paused. The flag
		// stops ad loads during the pause from opening the menu, and onResume decides instead.
		waitTimer.cancel();
		interstitialCanceled = true;
		super.onPause();
	}


	@Override
	public void onResume() {
		super.onResume();
		//verifica se o intersticial está carregado
		// An ad that loaded during the pause no longer shows the menu, so a splash still on screen
		// is replaced here too.
		if ((!SplashInterstitialAd.isLoaded() || findViewById(R.id.toolbar) == null) && interstitialCanceled) {
			// Example: pausing on the splash and coming back makes toolbar null and the flag true,
			// so the menu is built even if the ad has loaded. With the menu already shown and an
			// ad loaded, nothing happens.
			inicia();

		}
	}



	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_scrolling, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action_settings item is repurposed to share the store link. Other items go to the
		// default handling.
		int id = item.getItemId();

		if (id == R.id.action_settings) {

			// compartilha o link do app na loja
			String url = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_SEND);
			intent.putExtra(Intent.EXTRA_TEXT, url);
			intent.setType("text/plain");
			startActivity(Intent.createChooser(intent, "Compartilhar com..."));
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
