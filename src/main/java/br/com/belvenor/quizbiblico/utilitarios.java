package br.com.belvenor.quizbiblico;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import java.net.URL;
import java.util.Scanner;

/**
 * Shared helpers: the app's status check, the generic two-button dialog and message dialogs.
 */
public class utilitarios {

	// Filled by getStatus(); they stay empty until the status arrives, or for good if it fails.
	public volatile String pacote = "";
	public volatile String resposta = "";
	public String packAtual = "";

	public Dialog dialog;
	public CheckBox chkNoShowGenerica;
	public Button btnCancelaGererico;
	public Button btnOKGenerico;

	/**
	 * Reads the app's status at url_status in the background: its first line is the package of
	 * the app's new version, the whole text the packages still in the store.
	 */
	public void getStatus(Context context) {
		packAtual = context.getPackageName();
		final String url = context.getString(R.string.url_status);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try (Scanner leitor = new Scanner(new URL(url).openStream(), "UTF-8")) {
					String texto = leitor.useDelimiter("\\A").next();
					resposta = texto;
					pacote = texto.split("\n")[0].trim();
				} catch (Exception ex) {
					// sem status: nenhuma nova versão é oferecida
				}
			}
		}).start();
	}

	public void showGenericDialog(Context context, String titulo, String mensagem, String textoCancela, String textoOK) {
		dialog = new Dialog(context);
		dialog.setContentView(R.layout.generic_dialog);
		((TextView) dialog.findViewById(R.id.txtTituloGenerico)).setText(titulo);
		((TextView) dialog.findViewById(R.id.txtMsgGenerica)).setText(mensagem);
		chkNoShowGenerica = (CheckBox) dialog.findViewById(R.id.chkNoShowGenerica);
		btnCancelaGererico = (Button) dialog.findViewById(R.id.btnCancelaGererico);
		btnCancelaGererico.setText(textoCancela);
		btnOKGenerico = (Button) dialog.findViewById(R.id.btnOKGenerico);
		btnOKGenerico.setText(textoOK);
		dialog.show();
	}

	public void mensagemExibir(Context context, String titulo, String mensagem) {
		new AlertDialog.Builder(context)
				.setTitle(titulo)
				.setMessage(mensagem)
				.setPositiveButton("OK", null)
				.show();
	}
}
