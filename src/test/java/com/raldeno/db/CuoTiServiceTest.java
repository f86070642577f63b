/*
 * Exercises CuoTiService against the app's database under Robolectric, building a fresh service
 * before each test. Inserting a question id a second time is refused. The subject-one and
 * subject-four lists are kept apart, so deleting from one leaves the other. Exam records written
 * through either insert method read back with all three fields unchanged.
 */
package com.raldeno.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raldeno.AppTest;
import com.raldeno.data.KaoShiYi;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** The wrong-answer, done-question and exam-record store, on the real SQLite file. */
public class CuoTiServiceTest extends AppTest {
	private CuoTiService service;

	@Before
	public void openStore() {
		service = new CuoTiService(RuntimeEnvironment.getApplication());
	}

	@Test
	public void aQuestionIdIsKeptOnlyOnce() {
		assertTrue(service.insertData("12"));
		// The second insert of the same id returns false, so each list below holds exactly one
		// "12".
		assertFalse(service.insertData("12"));
		assertTrue(CuoTiService.insertYiZuoData("12"));
		assertFalse(CuoTiService.insertYiZuoData("12"));
		assertEquals(Arrays.asList("12"), CuoTiService.cuotiData());
		assertEquals(Arrays.asList("12"), service.getyizuo());
	}

	@Test
	public void subjectsOneAndFourKeepTheirOwnTables() {
		assertTrue(service.insertData("7"));
		assertTrue(service.insertDataSi("7"));
		// This insert goes to the subject-four done list, which is why getyizuo stays empty while
		// getyizuosi holds "7".
		assertTrue(CuoTiService.insertYiZuoDataSi("7"));
		assertFalse(service.insertDataSi("7"));

		// deleteYi takes an int id while the inserts take strings; the subject-one wrong list
		// empties, but both subject-four lists still hold "7".
		assertTrue(service.deleteYi(7));
		assertEquals(Collections.emptyList(), CuoTiService.cuotiData());
		assertEquals(Arrays.asList("7"), CuoTiService.cuotiDatasi());
		assertEquals(Collections.emptyList(), service.getyizuo());
		assertEquals(Arrays.asList("7"), service.getyizuosi());
	}

	@Test
	public void examRecordsAreSavedAndReadBack() {
		// The date text carries runs of spaces, and the later equality checks show they are stored
		// and returned exactly as given.
		assertTrue(service.insertKaoShiYi(record("92", "750", "2024-05-01  10:30")));
		assertTrue(service.insertKaoShiSi(record("88", "1205", "2024-05-02    09:15")));

		ArrayList<KaoShiYi> yi = service.selectYi();
		assertEquals(1, yi.size());
		assertEquals("92 750 2024-05-01  10:30", text(yi.get(0)));
		ArrayList<KaoShiYi> si = service.selectSi();
		assertEquals(1, si.size());
		assertEquals("88 1205 2024-05-02    09:15", text(si.get(0)));
	}

	private static KaoShiYi record(String chengji, String useTime, String riqi) {
		KaoShiYi k = new KaoShiYi();
		k.setChengji(chengji);
		k.setUse_time(useTime);
		k.setRiqi(riqi);
		return k;
	}

	private static String text(KaoShiYi k) {
		return k.getChengji() + " " + k.getUse_time() + " " + k.getRiqi();
	}
}
