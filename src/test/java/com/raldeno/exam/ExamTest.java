/*
 * Drives the subject-one and subject-four question screens against the seeded server, covering the
 * menus, practice, not-done practice, the wrong-answer books and timed exams. Each test opens a
 * subject menu through menu(), which waits until the shared static bank AppTools.zongTiMu or
 * AppTools.zongTiMuSi has been filled. It then clicks menu rows and opens whatever activity
 * nextStarted hands back. shown() finds the question on screen by matching its text against both
 * banks, and answer() taps options by the answer's 1-based indices. Outcomes are read from
 * CuoTiService's stored id lists, toasts, dialogs and the intents each screen starts.
 */
package com.raldeno.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonElement;
import com.raldeno.AppTest;
import com.raldeno.Jactivity.R;
import com.raldeno.data.ZaiXianDaTi;
import com.raldeno.db.CuoTiService;
import com.raldeno.otheractivity.ChaKanCuoTiActivity;
import com.raldeno.otheractivity.ChaKanCuoTiSiActivity;
import com.raldeno.otheractivity.HomeOnClickActivity;
import com.raldeno.otheractivity.KaoShiActivity;
import com.raldeno.otheractivity.KaoShiJiLuActivity;
import com.raldeno.otheractivity.KaoShiSiActivity;
import com.raldeno.otheractivity.KaoshichengjiActivity;
import com.raldeno.otheractivity.KeMuSiActivity;
import com.raldeno.otheractivity.KeMuSiWeiZuoActivity;
import com.raldeno.otheractivity.KeMuYiActivity;
import com.raldeno.otheractivity.KeMuYiWeiZuoActivity;
import com.raldeno.otheractivity.SouYeiTJAcyivity;
import com.raldeno.otheractivity.ZaiXianDaTiActivity;
import com.raldeno.otheractivity.ZaiXianDaTiSiActivity;
import com.raldeno.tools.AppTools;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/** Subjects 1 and 4: menus, practice, not-done questions, the wrong-answer book and the mock exams. */
public class ExamTest extends AppTest {
	/**
	 * Option rows A to D in order, so answer index k (1 to 4) maps to ROWS[k - 1]; an answer of
	 * "3" taps dati_lyc.
	 */
	private static final int[] ROWS = {R.id.dati_lya, R.id.dati_lyb, R.id.dati_lyc, R.id.dati_lyd};

	/**
	 * Runs before every test. Both static banks are cleared so that menu() waits for a fetch of
	 * this test's seed. A menu that finds a non-null bank does not fetch again, so a bank left
	 * over from another test would hide any seed edits made here.
	 */
	@Before
	public void noBankYet() {
		AppTools.zongTiMu = null;
		AppTools.zongTiMuSi = null;
		// screen frames then take no time, so the exam clocks tick exactly once a second
		ShadowChoreographer.setFrameDelay(Duration.ZERO);
	}

	/**
	 * Button_1 on the home page opened with homePage "zaixiandati" starts the subject-one menu.
	 * The suiji extra tells sequential practice ("2", row ly1) from random practice ("1", row
	 * ly4). The records page extra is "1" for subject one and "4" for subject four.
	 */
	@Test
	public void menusFetchTheBankOnceShowTheCounterAndOpenTheirEntries() throws Exception {
		Activity home = open(HomeOnClickActivity.class, new Intent().putExtra("homePage", "zaixiandati"));
		home.findViewById(R.id.Button_1).performClick();
		Activity yi = menu(KeMuYiActivity.class, nextStarted(home));
		List<ZaiXianDaTi> bank = AppTools.zongTiMu;
		assertEquals(server.seed.getAsJsonArray("kemu1").size(), bank.size());
		// These ids are marked done directly in storage, so the menus opened again below read
		// changed counters.
		CuoTiService.insertYiZuoData(bank.get(0).getId());
		CuoTiService.insertYiZuoData(bank.get(1).getId());
		CuoTiService.insertYiZuoDataSi("501");

		yi.findViewById(R.id.orkemuyi_cuoti_img).performClick();
		// An empty wrong-answer book only toasts and starts nothing, which is why no started()
		// check follows.
		assertEquals("暂无错题！", latestToast());
		yi.findViewById(R.id.orkemuyi_ly1).performClick();
		assertEquals("2", started(yi, ZaiXianDaTiActivity.class).getStringExtra("suiji"));
		yi.findViewById(R.id.orkemuyi_ly4).performClick();
		assertEquals("1", started(yi, ZaiXianDaTiActivity.class).getStringExtra("suiji"));
		yi.findViewById(R.id.orkemuyi_ly3).performClick();
		started(yi, KeMuYiWeiZuoActivity.class);
		yi.findViewById(R.id.orkemuyi_ly2).performClick();
		started(yi, KaoShiActivity.class);
		yi.findViewById(R.id.orkemuyi_jilu_img).performClick();
		assertEquals("1", started(yi, KaoShiJiLuActivity.class).getStringExtra("page"));

		// back on the menu: the counter is reread, the bank is not fetched again
		Activity again = open(KeMuYiActivity.class, new Intent());
		assertTrue(screenText(again).contains("(1476/1479)"));
		// The very same list object proves that reopening the menu made no second fetch.
		assertSame(bank, AppTools.zongTiMu);

		// Waits for the subject-four bank, which the seed gives 50 questions.
		Activity si = menu(KeMuSiActivity.class, new Intent());
		assertEquals(50, AppTools.zongTiMuSi.size());
		assertTrue(screenText(si).contains("(1477/1479)"));
		si.findViewById(R.id.orkemuyi_cuoti_img).performClick();
		assertEquals("暂无错题！", latestToast());
		si.findViewById(R.id.orkemuyi_jilu_img).performClick();
		assertEquals("4", started(si, KaoShiJiLuActivity.class).getStringExtra("page"));
	}

	/**
	 * In sequential practice, a right answer advances to the next bank question. A wrong answer
	 * keeps the question on screen and opens the analysis block.
	 */
	@Test
	public void practiceGoesOnWhenRightAndBooksAWrongAnswer() throws Exception {
		Activity yi = menu(KeMuYiActivity.class, new Intent());
		List<ZaiXianDaTi> bank = AppTools.zongTiMu;
		yi.findViewById(R.id.orkemuyi_ly1).performClick();
		Activity p = open(ZaiXianDaTiActivity.class, nextStarted(yi));
		assertEquals(bank.get(0).getId(), shown(p).getId());
		// The first right answer moves from bank[0] to bank[1].
		answer(p, shown(p), true);
		ZaiXianDaTi q = shown(p);
		assertEquals(bank.get(1).getId(), q.getId());
		answer(p, q, false);
		assertEquals(View.VISIBLE, p.findViewById(R.id.dati_lyjiexi).getVisibility());
		// Answers are shown as letters: an answer of "2" appears as "B", and the tapped wrong
		// option beside it.
		assertEquals(letter(q.getAnswer()), text(p, R.id.true_daan));
		assertEquals(letter(wrong(q)), text(p, R.id.my_daan));
		assertEquals(q.getAnalytic(), text(p, R.id.jiexi_daan));
		// Only the miss goes to the wrong-answer list. Both answered questions go to the done
		// list, in the order they were answered.
		assertEquals(Arrays.asList(q.getId()), CuoTiService.cuotiData());
		assertEquals(Arrays.asList(bank.get(0).getId(), q.getId()), new CuoTiService(p).getyizuo());

		// random practice grades the question it shows and leaves the shared bank whole
		yi.findViewById(R.id.orkemuyi_ly4).performClick();
		Activity r = open(ZaiXianDaTiActivity.class, nextStarted(yi));
		// Random practice must leave the shared list at its seeded 102 questions rather than
		// trimming or replacing it.
		assertEquals(102, AppTools.zongTiMu.size());
		ZaiXianDaTi first = shown(r);
		answer(r, first, true);
		assertNotEquals(first.getId(), shown(r).getId());
		assertEquals(1, CuoTiService.cuotiData().size());
		ZaiXianDaTi miss = shown(r);
		answer(r, miss, false);
		// The random miss is appended after the earlier sequential miss.
		assertEquals(Arrays.asList(q.getId(), miss.getId()), CuoTiService.cuotiData());

		Activity si = menu(KeMuSiActivity.class, new Intent());
		si.findViewById(R.id.orkemuyi_ly4).performClick();
		Activity r4 = open(ZaiXianDaTiSiActivity.class, nextStarted(si));
		assertEquals(50, AppTools.zongTiMuSi.size());
		ZaiXianDaTi miss4 = shown(r4);
		answer(r4, miss4, false);
		// Subject four keeps separate lists, so cuotiDatasi and getyizuosi hold only the
		// subject-four miss.
		assertEquals(Arrays.asList(miss4.getId()), CuoTiService.cuotiDatasi());
		assertEquals(Arrays.asList(miss4.getId()), new CuoTiService(r4).getyizuosi());
	}

	@Test
	public void multipleChoiceRightTwiceInARowMovesOnTwice() throws Exception {
		Activity si = menu(KeMuSiActivity.class, new Intent());
		si.findViewById(R.id.orkemuyi_ly1).performClick();
		Activity p = open(ZaiXianDaTiSiActivity.class, nextStarted(si));
		// Presses 下一题 (dati_bt3) until a type "3" question shows. Type "3" answers are
		// comma-separated index lists that need 确定 to be graded.
		while (!shown(p).getType().equals("3")) {
			p.findViewById(R.id.dati_bt3).performClick();
		}
		List<ZaiXianDaTi> bank = AppTools.zongTiMuSi;
		// indexOf depends on shown() returning the bank's own object. Later questions are
		// addressed by bank position because sequential practice follows bank order.
		int at = bank.indexOf(shown(p));
		answer(p, bank.get(at), true);
		answer(p, bank.get(at + 1), true);
		assertEquals(bank.get(at + 2).getId(), shown(p).getId());
		// right on the last question too: 确定 once more still finds it right
		for (int n = at + 2; n < bank.size(); n++) {
			answer(p, bank.get(n), true);
		}
		// With the last question already answered right, one more 确定 press only toasts "最后一道题" and
		// books no miss.
		p.findViewById(R.id.dati_bt2).performClick();
		assertEquals("最后一道题", latestToast());
		assertTrue(CuoTiService.cuotiDatasi().isEmpty());
	}

	/**
	 * drawn() reads 102 shown questions per screen. Its count equals the bank size only when every
	 * question of the bank came up at least once.
	 */
	@Test
	public void randomPracticeDrawsEveryQuestion() throws Exception {
		Activity yi = menu(KeMuYiActivity.class, new Intent());
		yi.findViewById(R.id.orkemuyi_ly4).performClick();
		assertEquals(AppTools.zongTiMu.size(), drawn(open(ZaiXianDaTiActivity.class, nextStarted(yi))));
		Activity si = menu(KeMuSiActivity.class, new Intent());
		si.findViewById(R.id.orkemuyi_ly4).performClick();
		assertEquals(AppTools.zongTiMuSi.size(), drawn(open(ZaiXianDaTiSiActivity.class, nextStarted(si))));
	}

	/**
	 * Seed question 0 (id "1") loses its picture field and gets an empty option D. The practice
	 * screen is opened but not answered, so the question stays not-done and both screens show it
	 * first. Each must hide the picture view and option row D.
	 */
	@Test
	public void aQuestionWithoutPictureOrOptionDShowsWithoutThem() throws Exception {
		JsonObject three = server.seed.getAsJsonArray("kemu1").get(0).getAsJsonObject();
		three.remove("imgurl");
		three.addProperty("d", "");
		Activity yi = menu(KeMuYiActivity.class, new Intent());
		yi.findViewById(R.id.orkemuyi_ly1).performClick();
		Activity practice = open(ZaiXianDaTiActivity.class, nextStarted(yi));
		yi.findViewById(R.id.orkemuyi_ly3).performClick();
		for (Activity p : Arrays.asList(practice, open(KeMuYiWeiZuoActivity.class, nextStarted(yi)))) {
			assertEquals("1", shown(p).getId());
			assertEquals(View.GONE, p.findViewById(R.id.dati_timuImage).getVisibility());
			assertEquals(View.GONE, p.findViewById(R.id.dati_lyd).getVisibility());
		}
	}

	/**
	 * With both banks removed from the seed, each of the three screens must toast "没有这类题库" and
	 * dismiss its loading dialog. waitForRequests lets the failed reply arrive before the check.
	 */
	@Test
	public void aFailedBankFetchClosesTheLoadingDialog() throws Exception {
		server.seed.remove("kemu1");
		server.seed.remove("kemu4");
		for (Class<? extends Activity> type : Arrays.asList(KeMuYiActivity.class, KeMuSiActivity.class, SouYeiTJAcyivity.class)) {
			open(type, new Intent());
			waitForRequests();
			assertEquals("没有这类题库", latestToast());
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		}
	}

	/**
	 * Two right answers mark bank[0] and bank[1] done. The not-done screen then starts at bank[2],
	 * numbers it "(1)." rather than by bank position, and a right answer moves it on to bank[3].
	 */
	@Test
	public void notDonePracticeSkipsAnsweredQuestions() throws Exception {
		Activity yi = menu(KeMuYiActivity.class, new Intent());
		List<ZaiXianDaTi> bank = AppTools.zongTiMu;
		yi.findViewById(R.id.orkemuyi_ly1).performClick();
		Activity p = open(ZaiXianDaTiActivity.class, nextStarted(yi));
		answer(p, shown(p), true);
		answer(p, shown(p), true);

		yi.findViewById(R.id.orkemuyi_ly3).performClick();
		Activity w = open(KeMuYiWeiZuoActivity.class, nextStarted(yi));
		assertEquals(bank.get(2).getId(), shown(w).getId());
		assertTrue(text(w, R.id.dati_timu).startsWith("(1)."));
		answer(w, shown(w), true);
		assertEquals(bank.get(3).getId(), shown(w).getId());
	}

	/**
	 * All but the last question of each bank are marked done. In round 0 each screen must show
	 * exactly that last question, which is then marked done too. In round 1 nothing is left: the
	 * screen toasts, and taps on 下一题 and option A must not throw.
	 */
	@Test
	public void notDonePracticeShowsTheOneQuestionLeftThenNone() throws Exception {
		Activity yi = menu(KeMuYiActivity.class, new Intent());
		Activity si = menu(KeMuSiActivity.class, new Intent());
		List<ZaiXianDaTi> bank = AppTools.zongTiMu, bank4 = AppTools.zongTiMuSi;
		for (int n = 0; n < bank.size() - 1; n++) {
			CuoTiService.insertYiZuoData(bank.get(n).getId());
		}
		for (int n = 0; n < bank4.size() - 1; n++) {
			CuoTiService.insertYiZuoDataSi(bank4.get(n).getId());
		}
		for (int round = 0; round < 2; round++) {
			yi.findViewById(R.id.orkemuyi_ly3).performClick();
			Activity w = open(KeMuYiWeiZuoActivity.class, nextStarted(yi));
			si.findViewById(R.id.orkemuyi_ly3).performClick();
			Activity w4 = open(KeMuSiWeiZuoActivity.class, nextStarted(si));
			if (round == 0) {
				assertEquals(bank.get(bank.size() - 1).getId(), shown(w).getId());
				assertEquals(bank4.get(bank4.size() - 1).getId(), shown(w4).getId());
				CuoTiService.insertYiZuoData(shown(w).getId());
				CuoTiService.insertYiZuoDataSi(shown(w4).getId());
			} else {
				// none left: the screens say so and a tap changes nothing
				assertEquals("暂无未做题", latestToast());
				for (Activity none : Arrays.asList(w, w4)) {
					none.findViewById(R.id.dati_bt3).performClick();
					none.findViewById(R.id.dati_lya).performClick();
				}
			}
		}
	}

	/**
	 * The book lists stored ids in insertion order, bank[30] then bank[47]. A wrong answer keeps
	 * the question on screen, and 下一题 moves on. Long-pressing fiandviewid offers a dialog whose
	 * resend_btns deletes the question on screen, here bank[47].
	 */
	@Test
	public void wrongAnswerBookRepractisesAndLongPressDeletes() throws Exception {
		Activity si = menu(KeMuSiActivity.class, new Intent());
		List<ZaiXianDaTi> bank = AppTools.zongTiMuSi;
		CuoTiService service = new CuoTiService(si);
		service.insertDataSi(bank.get(30).getId());
		service.insertDataSi(bank.get(47).getId());

		si.findViewById(R.id.orkemuyi_cuoti_img).performClick();
		Activity c = open(ChaKanCuoTiSiActivity.class, nextStarted(si));
		assertEquals(bank.get(30).getId(), shown(c).getId());
		answer(c, shown(c), false);
		c.findViewById(R.id.dati_bt3).performClick();
		assertEquals(bank.get(47).getId(), shown(c).getId());

		c.findViewById(R.id.fiandviewid).performLongClick();
		// Lets the long press's posted work show the dialog before getLatestDialog reads it.
		idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.resend_btns).performClick();
		assertEquals("删除成功", latestToast());
		assertEquals(Arrays.asList(bank.get(30).getId()), CuoTiService.cuotiDatasi());
	}

	/**
	 * Works on bare banks, where true/false questions carry no options C and D. For each booked
	 * question, the image of option D must be the duihao4 drawable, compared by its shared
	 * constant state. A right answer must then bring up the next booked question in insertion
	 * order.
	 */
	@Test
	public void wrongAnswerBooksGoOnToTheNextWrongQuestionWhenRight() throws Exception {
		bare("kemu1");
		bare("kemu4");
		Activity yi = menu(KeMuYiActivity.class, new Intent());
		Activity si = menu(KeMuSiActivity.class, new Intent());
		List<ZaiXianDaTi> bank = AppTools.zongTiMu, bank4 = AppTools.zongTiMuSi;
		CuoTiService service = new CuoTiService(yi);
		// subject 1: single choices (the first one's answer is D), then a true/false;
		// subject 4: a true/false, a single choice, then multiple choices
		List<List<ZaiXianDaTi>> books = Arrays.asList(Arrays.asList(bank.get(2), bank.get(3), bank.get(72)),
				Arrays.asList(bank4.get(30), bank4.get(5), bank4.get(45), bank4.get(46), bank4.get(47)));
		for (int s = 0; s < 2; s++) {
			Activity menu = s == 0 ? yi : si;
			for (ZaiXianDaTi q : books.get(s)) {
				assertTrue(s == 0 ? service.insertData(q.getId()) : service.insertDataSi(q.getId()));
			}
			menu.findViewById(R.id.orkemuyi_cuoti_img).performClick();
			Class<? extends Activity> type = s == 0 ? ChaKanCuoTiActivity.class : ChaKanCuoTiSiActivity.class;
			Activity c = open(type, nextStarted(menu));
			for (ZaiXianDaTi q : books.get(s)) {
				assertEquals(q.getId(), shown(c).getId());
				assertSame(c.getDrawable(R.drawable.duihao4).getConstantState(),
						((ImageView) c.findViewById(R.id.dati_imgd)).getDrawable().getConstantState());
				answer(c, q, true);
			}
		}
	}

	@Test
	public void examsTakeBareQuestionsCountASkipOnceSaveOneRecordAndStopTheirClocks() throws Exception {
		bare("kemu1");
		bare("kemu4");
		menu(KeMuYiActivity.class, new Intent());
		Activity si = menu(KeMuSiActivity.class, new Intent());
		si.findViewById(R.id.orkemuyi_ly2).performClick();
		// The controller is kept so the exam can be paused, stopped and destroyed by hand later.
		ActivityController<KaoShiSiActivity> four = Robolectric.buildActivity(KaoShiSiActivity.class, nextStarted(si)).setup();
		Activity exam = four.get();
		// Answers the first 49 questions right.
		for (int n = 0; n < 49; n++) {
			answer(exam, shown(exam), true);
		}
		// the last question, a multiple choice, confirmed with nothing ticked: one point of 50 off
		exam.findViewById(R.id.dati_bt2).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.wan_btn).performClick();
		four.pause().stop().destroy();
		Intent result = started(exam, KaoshichengjiActivity.class);
		// Subject-four questions are worth 2 points each (50 questions, 100 points), so one miss
		// gives 49 × 2 = 98.
		assertEquals(98, result.getIntExtra("chengji", 0));
		// the results screen turned (recreated) saves no second record
		Robolectric.buildActivity(KaoshichengjiActivity.class, result).setup().recreate();
		// selectSi lists the saved subject-four records. Recreating the results screen must leave
		// exactly one.
		assertEquals(1, new CuoTiService(si).selectSi().size());

		// the subject 1 exam left early: no tick is left to end it, or the finished one, later
		ActivityController<KaoShiActivity> one = Robolectric.buildActivity(KaoShiActivity.class, new Intent()).setup();
		one.get().findViewById(R.id.iv_left).performClick();
		one.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(46));
		assertNotEquals("考试时间到", latestToast());
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}

	@Test
	public void subjectOneExamCountsMissesOffersTheFailDialogAndSavesTheRecord() throws Exception {
		Activity yi = menu(KeMuYiActivity.class, new Intent());
		yi.findViewById(R.id.orkemuyi_ly2).performClick();
		Activity exam = open(KaoShiActivity.class, nextStarted(yi));
		// With zero frame delay the clock ticks once a second: 45:00 minus 65 seconds shows 43:55.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
		assertEquals("43:55", text(exam, R.id.tv_jishi));

		Set<String> ids = new HashSet<String>();
		int judged = 0;
		// The first 11 answers are wrong and the rest right. After 10 misses no dialog shows. The
		// 11th miss opens the fail dialog, whose resend_btc goes on with the exam.
		for (int n = 0; n < 100; n++) {
			ZaiXianDaTi q = shown(exam);
			ids.add(q.getId());
			judged += q.getType().equals("1") ? 1 : 0;
			answer(exam, q, n >= 11);
			if (n == 9) {
				assertNull(dialogText(R.id.title));
			} else if (n == 10) {
				assertEquals("本次考试不及格！", dialogText(R.id.title));
				ShadowDialog.getLatestDialog().findViewById(R.id.resend_btc).performClick();
			}
		}
		// The exam drew 100 different questions from the 102-question bank, 30 of them of type
		// "1".
		assertEquals(100, ids.size());
		assertEquals(30, judged);
		assertEquals("本次考试不及格！", dialogText(R.id.title_wan));
		ShadowDialog.getLatestDialog().findViewById(R.id.wan_btn).performClick();

		Intent result = started(exam, KaoshichengjiActivity.class);
		// At one point per question, 100 − 11 misses = 89. The results screen shows the 65 s as
		// "01:05", and the records list shows it as "00:01:05".
		assertEquals(89, result.getIntExtra("chengji", 0));
		Activity score = open(KaoshichengjiActivity.class, result);
		assertEquals("89", text(score, R.id.tv_chengji));
		assertEquals("01:05", text(score, R.id.tv_shijian));
		Activity records = open(KaoShiJiLuActivity.class, new Intent().putExtra("page", "1"));
		assertTrue(screenText(records).contains("89分\n00:01:05"));
	}

	/**
	 * Five misses cost 5 × 2 = 10 points, leaving 90, which passes with no fail dialog after the
	 * fifth miss. A sixth miss would leave at most 88, so the second run gets the fail dialog at
	 * its sixth wrong answer.
	 */
	@Test
	public void subjectFourExamPassesAtNinetyAndFailsOneMissLater() throws Exception {
		Activity si = menu(KeMuSiActivity.class, new Intent());
		si.findViewById(R.id.orkemuyi_ly2).performClick();
		Intent start = nextStarted(si);
		Activity exam = open(KaoShiSiActivity.class, start);
		for (int n = 0; n < 50; n++) {
			answer(exam, shown(exam), n >= 5);
			if (n == 4) {
				assertNull(dialogText(R.id.title));
			}
		}
		assertEquals("恭喜，考试通过", dialogText(R.id.title_wan));
		ShadowDialog.getLatestDialog().findViewById(R.id.wan_btn).performClick();
		Intent result = started(exam, KaoshichengjiActivity.class);
		assertEquals(90, result.getIntExtra("chengji", 0));
		open(KaoshichengjiActivity.class, result);
		// Opening the results screen is what saves the record and toasts "添加成功".
		assertEquals("添加成功", latestToast());
		Activity records = open(KaoShiJiLuActivity.class, new Intent().putExtra("page", "4"));
		assertTrue(screenText(records).contains("90分"));

		// The same start intent launches a fresh subject-four exam.
		Activity again = open(KaoShiSiActivity.class, start);
		for (int n = 0; n < 6; n++) {
			answer(again, shown(again), false);
		}
		assertEquals("本次考试不及格！", dialogText(R.id.title));
		// 30 minutes: the clock reaches 00:00, the next second ends the exam
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
		assertEquals("00:00", text(again, R.id.tv_jishi));
		assertFalse(again.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(again.isFinishing());
	}

	/** The bank as a backend may send it: no picture field, and no options C and D on true/false questions. */
	private void bare(String name) {
		for (JsonElement q : server.seed.getAsJsonArray(name)) {
			q.getAsJsonObject().remove("imgurl");
			// The seed JSON is edited in place, so bare() must run before a menu fetches the bank.
			if (q.getAsJsonObject().get("type").getAsString().equals("1")) {
				q.getAsJsonObject().remove("c");
				q.getAsJsonObject().remove("d");
			}
		}
	}

	/** Opens a subject menu and waits until its bank has come. */
	private static Activity menu(Class<? extends Activity> type, Intent intent) throws Exception {
		// The class decides which bank to wait for: only KeMuSiActivity waits for the subject-four
		// one.
		final boolean four = type == KeMuSiActivity.class;
		Activity menu = open(type, intent);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return (four ? AppTools.zongTiMuSi : AppTools.zongTiMu) != null;
			}
		});
		return menu;
	}

	/** The questions that 下一题 goes through from the first, each counted once. */
	private static int drawn(Activity r) {
		// Each question is added before 下一题 is tapped, 102 reads in all. The set drops repeats.
		Set<String> ids = new HashSet<String>();
		for (int n = 0; n < 102; n++) {
			ids.add(shown(r).getId());
			r.findViewById(R.id.dati_bt3).performClick();
		}
		return ids.size();
	}

	private static Intent started(Activity from, Class<?> type) {
		// Each call consumes one started intent, so calls must follow the clicks in the same
		// order. It fails when the target class name differs.
		Intent next = nextStarted(from);
		assertEquals(type.getName(), next.getComponent().getClassName());
		return next;
	}

	/** The bank question on screen, found by its text. */
	private static ZaiXianDaTi shown(Activity a) {
		// Strips leading numbering such as "(1)." so that "(1).text" becomes "text". Subject-one
		// questions are searched before subject-four ones, and the first exact content match is
		// returned. An AssertionError is thrown when nothing matches.
		String content = text(a, R.id.dati_timu).replaceFirst("^\\(\\d+\\)\\.", "");
		List<ZaiXianDaTi> all = new ArrayList<ZaiXianDaTi>(AppTools.zongTiMu == null ? Collections.<ZaiXianDaTi>emptyList() : AppTools.zongTiMu);
		if (AppTools.zongTiMuSi != null) {
			all.addAll(AppTools.zongTiMuSi);
		}
		for (ZaiXianDaTi q : all) {
			if (q.getContent().equals(content)) {
				return q;
			}
		}
		throw new AssertionError("not in the bank: " + content);
	}

	/** Taps the right options, or a wrong one; multiple choice is then confirmed. */
	private static void answer(Activity a, ZaiXianDaTi q, boolean right) {
		// A right answer taps every listed index, so "1,3" taps rows A and C. A wrong answer taps
		// the single option from wrong().
		for (String k : (right ? q.getAnswer() : wrong(q)).split(",")) {
			a.findViewById(ROWS[Integer.parseInt(k) - 1]).performClick();
		}
		// Only type "3" needs 确定 (dati_bt2); the other types are graded on the tap itself.
		if (q.getType().equals("3")) {
			a.findViewById(R.id.dati_bt2).performClick();
		}
		idle();
	}

	private static String wrong(ZaiXianDaTi q) {
		// Gives "2" when the answer starts with "1", otherwise "1". For "1,3" it yields "2", a
		// single tick that differs from the full answer.
		return q.getAnswer().startsWith("1") ? "2" : "1";
	}

	private static String letter(String answer) {
		// Maps "1" to "A" and "4" to "D". parseInt would throw on a comma list, so it suits
		// single-index answers only.
		return String.valueOf((char) ('A' + Integer.parseInt(answer) - 1));
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The text of a view in the dialog on screen, or null when none shows it. */
	private static String dialogText(int id) {
		Dialog d = ShadowDialog.getLatestDialog();
		// Null when no dialog has been shown, when the latest one is dismissed, or when it lacks
		// the view.
		TextView t = d == null || !d.isShowing() ? null : (TextView) d.findViewById(id);
		return t == null ? null : t.getText().toString();
	}
}
