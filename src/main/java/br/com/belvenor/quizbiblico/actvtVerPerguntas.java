/*
 * A quiz screen that takes a SQL filter from the "criterio" extra and queries TB_PERGUNTAS in
 * random order through ScrollingActivity.database. It shows one row at a time. Each answer button
 * compares its own key, r1 to r4, with the row's RC column, opens a hit or miss dialog and updates
 * the matching counter. OK in either dialog moves the cursor to the next row. The back key
 * finishes the screen.
 */
package br.com.belvenor.quizbiblico;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;

public class actvtVerPerguntas extends Activity {

	Context context = this;
	Cursor cursor;
	/**
	 * A raw WHERE clause passed straight into the query selection, for example "REF='nt'".
	 */
	public String criterio;

	public static adFunctions ads = new adFunctions();

	/**
	 * These fields are pointed at the views of the most recent dialog each time a dialog is shown.
	 */
	public Button btnOKGenerico;
	public Button btnCancelaGererico;
	public Dialog dialog;
	/**
	 * Holds the current row's RC value, for example "r3", which the answer buttons compare
	 * against.
	 */
	public String resposta;
	public String ajuda;

	Button btnPergunta;
    Button btnR1;
    Button btnR2;
    Button btnR3;
    Button btnR4;

	TextView txtMsgAjuda;
	TextView txtErros;
	TextView txtAcertos;

	/**
	 * Kept for the life of this activity instance only. They are not stored or reset.
	 */
	private int erros = 0;
	private int acertos = 0;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		
		
		super.onCreate(savedInstanceState);
        setContentView(R.layout.ver_perguntas_2);

		final AdView bnMed = (AdView) findViewById(R.id.adView);
		final LinearLayout layBg = (LinearLayout) findViewById(R.id.layAd);
		// The banner uses ScrollingActivity's static helper, while the interstitial below uses
		// this class's own instance.
		ScrollingActivity.ads.bannerCPMDinamico(context, layBg, bnMed);

		ads.RequestIntersticial(context);


		Button btnVoltar = (Button) findViewById(R.id.btnBack);
        btnVoltar.setOnClickListener(new View.OnClickListener() {
			@Override
            public void onClick(View v) {
				finish();

            }
            
        });


		btnPergunta = (Button) findViewById(R.id.btnPergunta);
		btnR1 = (Button) findViewById(R.id.btnR1);
		btnR2 = (Button) findViewById(R.id.btnR2);
		btnR3 = (Button) findViewById(R.id.btnR3);
		btnR4 = (Button) findViewById(R.id.btnR4);

		txtErros = (TextView) findViewById(R.id.txtErros);
		txtAcertos = (TextView) findViewById(R.id.txtAcertos);


		Button btnNovaPergunta = (Button) findViewById(R.id.btnNovaPergunta);
		btnNovaPergunta.setOnClickListener(new View.OnClickListener() {
			@Override
            public void onClick(View v) {
				gerarNova();

            }
		});
		
		Bundle extras = getIntent().getExtras();

		// With no extras the cursor stays null and no question is shown, but the answer listeners
		// are still attached.
		if (extras != null) {
			criterio = extras.getString("criterio");
			// The result of getData is ignored. If the query failed, moveToFirst throws and the
			// catch shows the toast.
			getData();
			// Hands the cursor's lifecycle to the activity, so it is deactivated and requeried
			// with the activity.
			startManagingCursor(cursor);
			try {
				cursor.moveToFirst();
				btnPergunta.setText(cursor.getString(cursor.getColumnIndex("PERGUNTA")));
				// captura o texto de cada alternativa e a resposta na coluna 'RC'
				btnR1.setText(cursor.getString(cursor.getColumnIndex("R1")));
				btnR2.setText(cursor.getString(cursor.getColumnIndex("R2")));
				btnR3.setText(cursor.getString(cursor.getColumnIndex("R3")));
				btnR4.setText(cursor.getString(cursor.getColumnIndex("R4")));
				resposta = cursor.getString(cursor.getColumnIndex("RC"));
				ajuda = cursor.getString(cursor.getColumnIndex("AJUDA"));
			} catch (Exception err) {
				Toast.makeText(context, "Erro ao carregar as perguntas " + err.getMessage(), Toast.LENGTH_LONG).show();
			}

		}

		// seta os eventos onClick para cada botão de resposta
		btnR1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Example: if RC is "r2", pressing this button goes to the miss branch and
				// increments erros.
				if ("r1".equals(resposta)) {

					showAcertoDialog(context);
					// txtMsgAjuda is only set by showAcertoDialog, so this line must come after
					// that call.
					txtMsgAjuda.setText(ajuda);
					btnOKGenerico.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							gerarNova();
							dialog.dismiss();
						}
					});

				} else {
					showErroDialog(context);
					// Cancel closes the dialog and keeps the same question, so the user can answer
					// again. Each wrong try counts as another miss.
					btnCancelaGererico.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					btnOKGenerico.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							gerarNova();
							dialog.dismiss();
						}
					});
				}

			}
		});
		btnR2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("r2".equals(resposta)) {

					showAcertoDialog(context);
					txtMsgAjuda.setText(ajuda);
					btnOKGenerico.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							gerarNova();
							dialog.dismiss();
						}
					});

				} else {
					showErroDialog(context);
					btnCancelaGererico.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					btnOKGenerico.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							gerarNova();
							dialog.dismiss();
						}
					});
				}

			}
		});
		btnR3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("r3".equals(resposta)) {

					showAcertoDialog(context);
					txtMsgAjuda.setText(ajuda);
					btnOKGenerico.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							gerarNova();
							dialog.dismiss();
						}
					});

				} else {
					showErroDialog(context);
					btnCancelaGererico.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					btnOKGenerico.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							gerarNova();
							dialog.dismiss();
						}
					});
				}

			}
		});
		btnR4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("r4".equals(resposta)) {

					showAcertoDialog(context);
					txtMsgAjuda.setText(ajuda);
					btnOKGenerico.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							gerarNova();
							dialog.dismiss();
						}
					});

				} else {
					showErroDialog(context);
					btnCancelaGererico.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					btnOKGenerico.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							gerarNova();
							dialog.dismiss();
						}
					});
				}

			}
		});
	}
	
	@Override
    public void onBackPressed() {
		super.onBackPressed();
		
    }

	/**
	 * Builds a new dialog each time and points the shared fields at its views. The prefix
	 * increment means the plural test uses the new count: 1 gives "1 acerto" and 2 gives "2
	 * acertos".
	 */
	public void showAcertoDialog(Context context) {

		dialog = new Dialog(context);
		dialog.setContentView(R.layout.generic_dialog_acerto);
		btnOKGenerico = (Button) dialog.findViewById(R.id.btnOKGenerico);
		txtMsgAjuda = (TextView) dialog.findViewById(R.id.txtMsgAjuda);

        dialog.show();

		String singPlu = ++acertos > 1 ? " acertos" : " acerto";
		txtAcertos.setText(acertos + singPlu);
	}

	/**
	 * Same pattern as the hit dialog. It also binds the cancel button, which only this layout
	 * uses.
	 */
	public void showErroDialog(Context context) {

		dialog = new Dialog(context);
		dialog.setContentView(R.layout.generic_dialog_erro);
		btnCancelaGererico = (Button) dialog.findViewById(R.id.btnCancelaGererico);
		btnOKGenerico = (Button) dialog.findViewById(R.id.btnOKGenerico);

		dialog.show();

		String singPlu = ++erros > 1 ? " erros" : " erro";
		txtErros.setText(erros + singPlu);
	}


	/**
	 * Advances the shared cursor by one row. After the last row, moveToNext returns false and
	 * reading a column throws, so the catch shows the toast and the previous question stays on
	 * screen.
	 */
	public void gerarNova() {

		startManagingCursor(cursor);

		try {

			cursor.moveToNext();
			btnPergunta.setText(cursor.getString(cursor.getColumnIndex("PERGUNTA")));
			btnR1.setText(cursor.getString(cursor.getColumnIndex("R1")));
			btnR2.setText(cursor.getString(cursor.getColumnIndex("R2")));
			btnR3.setText(cursor.getString(cursor.getColumnIndex("R3")));
			btnR4.setText(cursor.getString(cursor.getColumnIndex("R4")));
			resposta = cursor.getString(cursor.getColumnIndex("RC"));
			ajuda = cursor.getString(cursor.getColumnIndex("AJUDA"));
		} catch (Exception e) {
			Toast.makeText(context, "Erro ao carregar as perguntas " + e.getMessage(), Toast.LENGTH_LONG).show();

		}

	}

	/**
	 * Ordering by RANDOM() gives a new question order each time the screen opens. On any exception
	 * it returns false and leaves cursor unchanged.
	 */
	public boolean getData() {

		try {

				cursor = ScrollingActivity.database.query("TB_PERGUNTAS", Databasehelper.allColumns, criterio, null, null, null, "RANDOM()");

			return true;

		} catch (Exception err) {

			return false;
		}
	}
	

	/**
	 * The cls argument is ignored. The method only finishes this activity.
	 */
	private void startActivityAfterCleanup(Class<?> cls) {
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// A back key press finishes the screen and consumes the event, so it does not reach
		// onBackPressed. Every other key goes to the default handling.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

					startActivityAfterCleanup(null);

                return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	
}
