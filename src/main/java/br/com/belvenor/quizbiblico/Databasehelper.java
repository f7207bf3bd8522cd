package br.com.belvenor.quizbiblico;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The question database: prebuilt, shipped in the assets and copied to the app's databases on
 * first start.
 */
public class Databasehelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "quizbiblico.db";

	public static String[] allColumns = {"PERGUNTA", "R1", "R2", "R3", "R4", "RC", "AJUDA", "CATEG", "REF"};

	private final Context context;

	public Databasehelper(Context context) {
		super(context, DB_NAME, null, 1);
		this.context = context;
	}

	/** Copies the database from the assets unless it is already there. */
	public void createDatabase() throws IOException {
		File destino = context.getDatabasePath(DB_NAME);
		if (destino.exists()) {
			return;
		}
		destino.getParentFile().mkdirs();
		try (InputStream in = context.getAssets().open(DB_NAME);
			 OutputStream out = new FileOutputStream(destino)) {
			byte[] buffer = new byte[8192];
			int lidos;
			while ((lidos = in.read(buffer)) > 0) {
				out.write(buffer, 0, lidos);
			}
		}
	}

	public void openDatabase() throws SQLException {
		getReadableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// the tables come prebuilt from the assets
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// there is only one version
	}
}
