/*
 * Walks the quiz screen opened from the menu buttons and checks its questions and answer counters
 * against TB_PERGUNTAS, read straight from ScrollingActivity.database. Each test starts with
 * quiz(), which opens the menu first, so the database is in place before rows() queries it.
 */
package br.com.belvenor.quizbiblico;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.Cursor;
import android.view.KeyEvent;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

	static actvtVerPerguntas quiz(int botao) {
		ScrollingActivity app = MenuTest.menu();
		app.findViewById(botao).performClick();
		return Robolectric.buildActivity(actvtVerPerguntas.class, shadowOf(app).getNextStartedActivity()).setup().get();
	}

	static String text(actvtVerPerguntas quiz, int id) {
		return ((TextView) quiz.findViewById(id)).getText().toString();
	}

	/**
	 * Returns the first column of every row. Try-with-resources closes the cursor even when an
	 * assertion fails inside the loop.
	 */
	static List<String> rows(String sql, String... args) {
		List<String> valores = new ArrayList<>();
		try (Cursor c = ScrollingActivity.database.rawQuery(sql, args)) {
			while (c.moveToNext()) {
				valores.add(c.getString(0));
			}
		}
		return valores;
	}

	@Test
	public void eachMenuButtonWalksItsQuestionsToTheEnd() {
		int[] botoes = {R.id.btnAll, R.id.btnBasico, R.id.btnAvancado, R.id.btnAntigo, R.id.btnNovo};
		// Each filter is paired by index with its button, for example btnBasico with CATEG='b' and
		// btnNovo with REF='nt'.
		String[] criterios = {"1=1", "CATEG='b'", "CATEG='a'", "REF='vt'", "REF='nt'"};
		for (int i = 0; i < botoes.length; i++) {
			actvtVerPerguntas quiz = quiz(botoes[i]);
			List<String> vistas = new ArrayList<>();
			// The walk ends at the first new toast, "Erro ao carregar as perguntas…". Counting
			// from the number of toasts before this button keeps toasts from earlier buttons from
			// stopping it.
			int toasts = ShadowToast.shownToastCount();
			while (ShadowToast.shownToastCount() == toasts) {
				vistas.add(text(quiz, R.id.btnPergunta));
				quiz.findViewById(R.id.btnNovaPergunta).performClick();
			}
			assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Erro ao carregar as perguntas"));
			List<String> esperadas = rows("SELECT PERGUNTA FROM TB_PERGUNTAS WHERE " + criterios[i]);
			assertTrue(esperadas.size() >= 2);
			// Sorting ignores the order; the equal lists then show each matching question was
			// shown once, with none skipped or repeated.
			Collections.sort(vistas);
			Collections.sort(esperadas);
			assertEquals(esperadas, vistas);
		}
	}

	/** Clicks the right answer to the question shown, or a wrong one. */
	static Dialog answer(actvtVerPerguntas quiz, boolean certa) {
		String rc = rows("SELECT RC FROM TB_PERGUNTAS WHERE PERGUNTA = ?", text(quiz, R.id.btnPergunta)).get(0);
		// A wrong pick is r2 when RC is r1, otherwise r1. The choice maps to a button id, so "r3"
		// becomes btnR3.
		String escolha = certa ? rc : (rc.equals("r1") ? "r2" : "r1");
		quiz.findViewById(quiz.getResources().getIdentifier("btnR" + escolha.substring(1), "id", quiz.getPackageName())).performClick();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void rightAnswerShowsHelpAndCountsHits() {
		actvtVerPerguntas quiz = quiz(R.id.btnAll);
		String pergunta = text(quiz, R.id.btnPergunta);
		Dialog acerto = answer(quiz, true);
		assertTrue(acerto.isShowing());
		String ajuda = rows("SELECT AJUDA FROM TB_PERGUNTAS WHERE PERGUNTA = ?", pergunta).get(0);
		assertEquals(ajuda, ((TextView) acerto.findViewById(R.id.txtMsgAjuda)).getText().toString());
		// Counter labels are singular for one ("1 acerto") and plural otherwise ("2 acertos", "0
		// acertos").
		assertEquals("1 acerto", text(quiz, R.id.txtAcertos));
		acerto.findViewById(R.id.btnOKGenerico).performClick();
		assertFalse(acerto.isShowing());
		assertNotEquals(pergunta, text(quiz, R.id.btnPergunta));
		answer(quiz, true);
		assertEquals("2 acertos", text(quiz, R.id.txtAcertos));
	}

	@Test
	public void wrongAnswerCountsMissesAndCancelStaysOnQuestion() {
		actvtVerPerguntas quiz = quiz(R.id.btnAll);
		String pergunta = text(quiz, R.id.btnPergunta);
		Dialog erro = answer(quiz, false);
		assertEquals("1 erro", text(quiz, R.id.txtErros));
		// Cancel closes the dialog and keeps the question, while OK on a wrong answer moves on, as
		// the next lines check.
		erro.findViewById(R.id.btnCancelaGererico).performClick();
		assertFalse(erro.isShowing());
		assertEquals(pergunta, text(quiz, R.id.btnPergunta));
		answer(quiz, false).findViewById(R.id.btnOKGenerico).performClick();
		assertEquals("2 erros", text(quiz, R.id.txtErros));
		assertNotEquals(pergunta, text(quiz, R.id.btnPergunta));
		assertEquals("0 acertos", text(quiz, R.id.txtAcertos));
	}

	@Test
	public void backButtonAndBackKeyLeaveTheQuiz() {
		actvtVerPerguntas quiz = quiz(R.id.btnAll);
		quiz.findViewById(R.id.btnBack).performClick();
		assertTrue(quiz.isFinishing());
		quiz = quiz(R.id.btnNovo);
		// onKeyDown returns true for the back key, which also finishes the quiz.
		assertTrue(quiz.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(quiz.isFinishing());
	}
}
