/*
 * Exercises MDataBase, a record file of fixed-size TDataStruct slots, against a fresh file in a
 * temporary folder for each test. Records go in with AddData, which returns the slot number. They
 * come back through ReadData, or through BatchReadData between BatchRead_Start and BatchRead_End.
 * DelData marks a slot deleted, and the readers and SearchData then pass over it. SearchData
 * combines the filters switched on in a TSearchData and writes the matching slot numbers into the
 * array it is given.
 */
package My.MelteNex.Oem2013_ShenShu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The record file: fixed slots, deletion flags and the search filters. */
public class MDataBaseTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	private MDataBase db = new MDataBase();

	/**
	 * Fixes the month at 5 and sets eIn.gDate a hundred years after the main date, so a search
	 * shows which of the two dates it read; name and className must fit their arrays or getChars
	 * throws.
	 */
	private TDataStruct Rec(String name, String cls, boolean male, int year, int sheng, byte style) {
		TDataStruct d = new TDataStruct();
		name.getChars(0, name.length(), d.name, 0);
		cls.getChars(0, cls.length(), d.className, 0);
		d.sex = male;
		d.date[0] = (short) year;
		d.date[1] = 5;
		d.eIn.gDate[0] = (short) (year + 100);
		d.sheng = (short) sheng;
		d.iStyle = style;
		return d;
	}

	@Before
	public void create() {
		// Runs before each test, so every test starts from an empty record file under its own
		// folder.
		db.Create(dir.getRoot().getPath() + "/", (byte) 0);
	}

	@Test
	public void recordsKeepEveryFieldAndDeletedOnesAreSkipped() {
		TDataStruct a = Rec("张三", "催财", true, 2024, 1, (byte) 0);
		"北京-延庆".getChars(0, 5, a.diname, 0);
		"写上你的评语：好".getChars(0, 8, a.tagText, 0);
		// A delta of 0 demands that the floats come back bit for bit; 171.5625 is exactly
		// representable in binary.
		a.jingdu = 115.97f;
		a.ztd = 171.5625f;
		// 259 has bits set in both low bytes and must survive the round trip whole.
		a.tagL2 = 3 | (1 << 8);
		a.eIn.laiShui[2] = 17;
		"记录".getChars(0, 2, a.eIn.cRecord, 0);
		assertEquals(0, db.AddData(a));
		assertEquals(1, db.AddData(Rec("李四", "阴宅", false, 1990, 2, (byte) 2)));
		assertEquals(2, db.GetRecordCount());
		TDataStruct b = new TDataStruct();
		assertTrue(db.ReadData(0, b));
		// trim drops trailing characters at or below U+0020, so unused array slots that read back
		// as '\0' do not spoil the comparison.
		assertEquals("张三", String.valueOf(b.name).trim());
		assertEquals("催财", String.valueOf(b.className).trim());
		assertEquals("北京-延庆", String.valueOf(b.diname).trim());
		assertEquals("写上你的评语：好", String.valueOf(b.tagText).trim());
		assertArrayEquals(a.date, b.date);
		assertEquals(a.jingdu, b.jingdu, 0);
		assertEquals(a.ztd, b.ztd, 0);
		assertEquals(a.tagL2, b.tagL2);
		assertEquals(17, b.eIn.laiShui[2]);
		assertEquals("记录", String.valueOf(b.eIn.cRecord).trim());
		"改".getChars(0, 1, b.tagText, 0);
		db.EditData(0, b);
		db.DelData(1);
		// A deleted slot and a slot past the end both read as false.
		assertFalse(db.ReadData(1, new TDataStruct()));
		assertFalse(db.ReadData(2, new TDataStruct()));
		db.BatchRead_Start();
		assertTrue(db.BatchReadData(0, b));
		assertEquals('改', b.tagText[0]);
		// The batch reader skips the deleted slot just as ReadData does, and it sees the edit made
		// through EditData.
		assertFalse(db.BatchReadData(1, b));
		db.BatchRead_End();
		db.DelAllFile();
		assertEquals(0, db.GetRecordCount());
	}

	@Test
	public void searchFilters() {
		db.AddData(Rec("张三", "催财", true, 2000, 1, (byte) 0));
		db.AddData(Rec("张三丰", "催官", false, 1950, 1, (byte) 0));
		db.AddData(Rec("李四", "催财", true, 1960, 5, (byte) 2)); // example pans are dated by eIn: 2060
		db.AddData(Rec("张五", "催财", true, 2000, 1, (byte) 0));
		// Deleting slot 3 leaves three live records, so 张五 is excluded from every count below.
		db.DelData(3);
		TSearchData s = new TSearchData();
		int[] id = new int[10];
		s.ZeroData();
		// With sheng at -1 and everything else zeroed, all three live records match.
		s.sheng = -1;
		assertEquals(3, db.SearchData(s, id));
		s.Iname = 1; // contains
		"张三".getChars(0, 2, s.name, 0);
		// 张三 is contained in both 张三 and 张三丰, giving 2; the exact mode below leaves only slot 0.
		assertEquals(2, db.SearchData(s, id));
		s.Iname = 2; // the same
		assertEquals(1, db.SearchData(s, id));
		assertEquals(0, id[0]);
		// Each filter is switched off again before the next one, because the enabled filters
		// combine.
		s.Iname = 0;
		s.Icname = 2;
		"催财".getChars(0, 2, s.cname, 0);
		assertEquals(2, db.SearchData(s, id));
		s.Icname = 0;
		s.Bsex = true;
		s.sex = false;
		assertEquals(1, db.SearchData(s, id));
		assertEquals(1, id[0]);
		s.Bsex = false;
		s.Bdate = true;
		s.y1 = 2000;
		s.y2 = 2100;
		// Slot 0 matches on its own 2000 date, and slot 2 (iStyle 2) matches on its eIn date 2060
		// rather than 1960; slot 1 at 1950 fails, so the ids are 0 and 2.
		assertEquals(2, db.SearchData(s, id));
		assertEquals(2, id[1]);
		s.Bdate = false;
		s.sheng = 5;
		assertEquals(1, db.SearchData(s, id));
		assertEquals(2, id[0]);
	}
}
