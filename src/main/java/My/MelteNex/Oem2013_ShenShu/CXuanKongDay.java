/*
 * Builds and draws a date-selection chart. Run copies a TKeInput, DateConvert turns its date into
 * Gregorian arrays (Gda after optional time correction, Gda2 before it) and a lunar array Nda,
 * GetGz derives four sixty-cycle indices, and FullBasicStruct expands each index, plus the owner's
 * and the mountain's, into wu, gua, yun and gong values held in m_info. LinkKePan and
 * LinkDecString turn those values into the two report texts in m_strOut, and SearchRiKe reuses the
 * same GetGz and FullBasicStruct steps over half a year in two-hour steps, scoring each slot with
 * the Check_ methods. Run_Example, DateConvert_Example and GetGz_Example fill m_info.em for the
 * site chart of DrawPan_Example, while GuaName_Cal, PaiGua and Qgg lay out one chosen gua in
 * F_guali and F_gua for Draw_PaiGuaXiang and DrawPan_ShanGua. All state lives in shared fields, so
 * Run or Run_Example must precede the drawing and text methods, and the draw methods leave the
 * positions of what they drew in the public g_ rectangles.
 */
package My.MelteNex.Oem2013_ShenShu;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.widget.ArrayAdapter;
import java.util.ArrayList;

/**
 * One instance carries one chart at a time: every calculation writes into its fields instead of
 * returning values, so a later Run, Run_Example or search replaces the dates and m_info that
 * earlier drawings read.
 */
public class CXuanKongDay {

	/**
	 * Activity used to open the settings store in ReadSet and to load the string array behind
	 * m_adapter.
	 */
	private Activity m_activi;

	/**
	 * Ring radii as fractions of half the width, inner to outer. DrawShenShu draws circles for
	 * entries 0 to 7 and reaches entry 8 only with the pointer; with a 720-pixel width the half is
	 * 360 and ring 0 gets radius (int)(360*0.21) = 75.
	 */
	private final float[] Erangle = { 0.21f, 0.33f, 0.43f, 0.55f, 0.65f, 0.75f, 0.85f, 0.95f, 0.98f };

	/**
	 * Gua chosen for the line-swap view: gua is set by the SelIndex methods, while xiangGua and
	 * the six chouEx entries are filled by Cal_ChouGuaInfo.
	 */
	public TChouGuaInfo g_chouGua = new TChouGuaInfo();
	/**
	 * Hit boxes: entries 0 and 1 are set by DrawPan over the two name rows of its first two
	 * columns, entry 2 by DrawPan_ShanGua around the 向 label.
	 */
	public Rect g_rGua[] = new Rect[3];
	/**
	 * One box per column of the six swapped results in DrawPan_ShanGua, covering their two name
	 * rows.
	 */
	public Rect g_chouYao[] = new Rect[6];
	/**
	 * Bottom bar of DrawPan, cut into four equal cells for the four step labels.
	 */
	public Rect g_rcDate = new Rect();
	/**
	 * Bounds of the centred line that DrawPan places two text heights above g_rcDate.
	 */
	public Rect g_rcUrl = new Rect();
	private final int LH = 10;

	/**
	 * Which item the SelIndexCalGua methods lay out: 0 the owner (or the chosen 福主 slot), 1 the
	 * mountain, 2 xiangGua, 3 to 8 chouEx[0] to chouEx[5]; -1 selects nothing.
	 */
	public int g_iXuanIndex = -1;
	/**
	 * Nine 福主 box positions from DrawPan_Example, stored for empty slots too.
	 */
	public Rect g_rcFuZhu[] = new Rect[9];
	/**
	 * Box of the 坐山 column in DrawPan_Example.
	 */
	public Rect g_rcZuoShan = new Rect();
	/**
	 * g_rcAi, g_rcHome and g_rcExample are the three stacked button boxes DrawPan_Example sizes
	 * from a bold font four points larger; their tops depend on whether the 日课 block was drawn.
	 */
	public Rect g_rcAi = new Rect();
	public Rect g_rcHome = new Rect();
	public Rect g_rcExample = new Rect();

	public CXuanKongDay(Activity acti) {
		// Start branch per trigram index, copied into Lqcy below; PaiGua reads it through Lqcy.
		byte cNaZhi[] = { 1, 6, 4, 1, 2, 3, 5, 8 };
		m_activi = acti;
		int i, j, x, c;
		// One pass allocates all hit rectangles: nine 福主 boxes, the first six indices also get a
		// swap box and the first three a gua box.
		for (i = 0; i < 9; i++) {
			g_rcFuZhu[i] = new Rect();
			if (i < 6) {
				g_chouYao[i] = new Rect();
			}
			if (i < 3) {
				g_rGua[i] = new Rect();
			}
		}
		// Xtg and Lqcy are declared further down, but field initialisers run before this body, so
		// both arrays exist here. Each Xtg[i] spells x = 7 - i in binary from the low bit, 1 as
		// '1' and 0 as '2': i=0 gives x=7 and "111", i=1 gives x=6 and "211", i=7 gives "222".
		for (i = 0; i < 8; i++) {
			x = 7 - i;
			for (j = 0; j < 3; j++) {
				if (x % 2 == 1) {
					c = 1;
				} else {
					c = 2;
				}
				// Adding 48 turns 1 or 2 into the characters '1' or '2'.
				Xtg[i][j] = (char) (c + 48);
				x /= 2;
			}
			// The fourth slot holds a zero char, which trim() in My_strstr strips, so Xtg[i]
			// compares as a three-character string.
			Xtg[i][j] = '\0';

			Lqcy[i] = cNaZhi[i];
		}
		// 设置下拉控件内容
		m_adapter = ArrayAdapter.createFromResource(m_activi,
				R.array.id664, android.R.layout.simple_spinner_item);
	}

	/**
	 * Layout result of PaiGua: per-gua line patterns, branches, stems and relations, plus hidden
	 * lines and the six labels; F_gua.Gz must be set before PaiGua, which GuaName_Cal does for
	 * iStyle 0 and 2.
	 */
	TGuaInfo F_gua = new TGuaInfo();
	/**
	 * Start branch per trigram index, set in the constructor.
	 */
	private byte Lqcy[] = new byte[8];
	/**
	 * Error text: DateConvert and DateConvert_Example clear it first and fill it when they return
	 * false.
	 */
	public String m_errMsg;

	/**
	 * Results of Run and Run_Example; em holds the site-chart values.
	 */
	private TKeInfo m_info = new TKeInfo();
	/**
	 * Private copy of the caller's input made by Run; SearchRiKe also overwrites its date and
	 * mountain fields.
	 */
	private TKeInput m_input = new TKeInput();
	/**
	 * Gregorian year, month, day, hour, minute of the slot after optional time correction; GetGz
	 * reads the day and hour from it.
	 */
	private short Gda[] = new short[5];
	/**
	 * Lunar date from Gong_Nong, taken a day later when the hour is 23.
	 */
	private short Nda[] = new short[5];
	/**
	 * Gregorian date before time correction; GetGz takes the year and month from it and
	 * GetGongDate returns it.
	 */
	private short Gda2[] = new short[5];
	/**
	 * Settings loaded by ReadSet.
	 */
	private TKeSet m_set = new TKeSet();
	/**
	 * Labels for HeNumber's iRet[0]: index 0, 1, 2 for sums of 5, 10 and 15.
	 */
	private static final String chHe[] = { "合五", "合十", "合十五" };

	/**
	 * Search criteria copied in by SearchRiKe and SearchRiKe_Oem and read by the Check_ methods.
	 */
	private TSearchKeInput m_sIn = new TSearchKeInput();

	
	/**
	 * Reloads the settings each time a calculation or drawing starts, so a changed font size or
	 * correction mode applies at once. naGan and qianGua are not stored and are forced on every
	 * call.
	 */
	private void ReadSet() {
		SharedPreferences sp = m_activi.getSharedPreferences(
				"oem_13shenshu", Context.MODE_PRIVATE);
		m_set.iJiaZi = (byte) sp.getInt("ijiazi", 0);
		// iDate picks the time mode: 0 leaves the entered time, any value above 0 makes
		// DateConvert pass Gda to m_yiConn.DateConvert; LinkKePan and DrawPan label 1 and 2
		// differently.
		m_set.iDate = (byte) sp.getInt("idate", 0);
		m_set.naGan = true;
		m_set.qianGua = 0;

		// Falls back to Global.G_DefFontSize when no size was saved.
		m_fontSize = sp.getInt("fontsize", Global.G_DefFontSize);
	}

	/**
	 * Lays out F_guali into F_gua: gua[0] takes the pattern zg, gua[2] the pattern bg and gua[1] a
	 * pattern built from zg's inner lines. For zg and bg it finds palace, step, shi and ying with
	 * Qgg, gives every line a branch and stem, derives each line's relation to the palace element,
	 * looks for up to two hidden lines, and sets guaShen and the six labels. F_gua.Gz[2] and Lqcy
	 * must be set first.
	 */
	private void PaiGua() {
		int liuRon;// 六神起始
		int yao;
		int i, j, k, m;
		int wgua;
		int fushenCount;// 伏神计数
		int nagan = 0; // 纳干
		int fushenYao[][] = { { -1, -1 }, { -1, -1 } };
		char stmp1[] = new char[7];
		short dyy[] = new short[1];
		short dyx[] = new short[1];

		k = 0;
		// Start of the six labels from the day stem: stem 5 gives m=3, 6 gives 4; otherwise odd
		// stems round up to the next even stem (9 wraps to 0), m is half of it and 4 becomes 5.
		// Stem 1 gives m=1 and liuRon 0; stem 7 gives 8, m=4, then 5 and liuRon 4; stem 0 gives
		// liuRon 5.
		wgua = F_gua.Gz[2] % 10;// 日干
		switch (wgua) {
		case 5:
			m = 3;
			break;
		case 6:
			m = 4;
			break;
		default:
			if (wgua % 2 == 1) {
				wgua++;
				wgua %= 10;
			}
			m = wgua / 2;
			if (m == 4) {
				m = 5;
			}
			break;
		}
		liuRon = m + 5;
		liuRon %= 6;

		// '3' and '4' mark moving lines; each one adds to dongCount.
		F_gua.dongCount = 0;
		for (i = 0; i < 6; i++) {
			F_gua.gua[0].yao[i] = F_guali.zg[i];
			F_gua.gua[2].yao[i] = F_guali.bg[i];
			if (F_guali.zg[i] > '2') {
				F_gua.dongCount++;
			}
		}

		// 主卦
		System.arraycopy(F_guali.zg, 0, stmp1, 0, F_guali.zg.length);
		// Qgg rewrites its argument, which is why it gets the copy in stmp1 rather than
		// F_guali.zg. It returns the palace index; dyy receives the step number 1 to 8 and dyx the
		// shi position 0 to 5.
		F_gua.gua[0].index = (byte) Qgg(stmp1, dyy, dyx);
		F_gua.gua[0].gIndex = (byte) dyy[0];
		F_gua.gua[0].shi = (byte) dyx[0];
		// ying sits three places from shi: shi 4 gives (4+3) % 6 = 1.
		F_gua.gua[0].ying = (byte) ((dyx[0] + 3) % 6);
		// 五行
		F_gua.gua[0].wXing = Xtwx[F_gua.gua[0].index];
		// 变卦
		System.arraycopy(F_guali.bg, 0, stmp1, 0, F_guali.bg.length);
		// bg goes through the same steps into gua[2].
		F_gua.gua[2].index = (byte) Qgg(stmp1, dyy, dyx);
		F_gua.gua[2].gIndex = (byte) dyy[0];
		F_gua.gua[2].shi = (byte) dyx[0];
		F_gua.gua[2].ying = (byte) ((dyx[0] + 3) % 6);
		F_gua.gua[2].wXing = Xtwx[F_gua.gua[2].index];

		// 纳甲
		for (i = 0; i < 7; i++) {
			// Qgg left six characters in stmp1; each trigram below only sets slots 0 to 3, so any
			// leftover in slots 4 to 6 would survive trim() and the three-character lookup in Xtg
			// would find nothing.
			stmp1[i] = '\0';
		}

		for (i = 0; i < 6; i++) {// 纳甲
			// Only at chars 0 and 3, the start of each three-character trigram, is a new trigram
			// looked up; the other four lines keep stepping from the branch and stem set there.
			if ((i == 0) || (i == 3)) {
				for (j = 0; j < 3; j++) {
					stmp1[j] = F_guali.zg[i + j];
					// Moving '3' and '4' count as '1' and '2' for the lookup.
					if (stmp1[j] > '2') {
						stmp1[j] -= 2;
					}
				}
				stmp1[j] = '\0';
				// j becomes the Xtg index whose pattern contains these three characters; with
				// equal lengths that means the same pattern.
				for (j = 0; j < 8; j++) {
					if (My_strstr(Xtg[j], stmp1) >= 0) {
						break;
					}
				}
				F_gua.gua[0].cGua[i / 3] = (byte) j;
				// Stem for all three lines of this trigram; for j 0 and 7 the second trigram adds
				// 2, so NaGan value 9 becomes (9+2) % 10 = 1.
				nagan = NaGan[j];
				if (j == 0 || j == 7) {
					if (i == 3) {
						nagan += 2;
						nagan %= 10;
					}
				}
				wgua = Lqcy[j];
				// k is the stepping direction: -1 for trigram indices 0, 3, 5 and 6, +1 for the
				// others.
				if (j == 3 || j == 0 || j == 5 || j == 6) {
					// 阳
					k = -1;
				} else {
					k = 1;
				}
				// Offset before the first line: 10 branches for the first trigram, 4 for the
				// second, applied against k.
				if (i != 0) {
					m = 4;
				} else {
					m = 10;
				}
				// Worked case j=0, k=-1: the first trigram starts at Lqcy[0]+10 = 11 and its lines
				// get 11, 9, 7; the second starts at 1+4 = 5 and gets 5, 3, 1. The modulo plus the
				// negative correction keeps every branch in 0..11.
				wgua -= k * m;
				wgua %= 12;
				if (wgua < 0) {
					wgua += 12;
				}
			}
			// Char i fills slot 5-i, so the first character's branch lands in zYao[0][5].
			F_gua.zYao[0][5 - i] = (byte) wgua;
			// Adjacent lines differ by two branches; wgua and k carry over from the trigram's
			// first line to its other two.
			wgua += 2 * k;
			wgua %= 12;
			if (wgua < 0) {
				wgua += 12;
			}
			// Row 2 holds the stem, the same for all three lines of a trigram.
			F_gua.zYao[2][5 - i] = (byte) nagan;
		}

		for (i = 0; i < 7; i++) {
			stmp1[i] = '\0';
		}
		// Same branch and stem assignment for bg, into bYao.
		for (i = 0; i < 6; i++) {// 纳甲
			if ((i == 0) || (i == 3)) {
				for (j = 0; j < 3; j++) {
					stmp1[j] = F_guali.bg[i + j];
					if (stmp1[j] > '2') {
						stmp1[j] -= 2;
					}
				}
				stmp1[j] = '\0';
				for (j = 0; j < 8; j++) {
					if (My_strstr(Xtg[j], stmp1) >= 0) {
						break;
					}
				}
				F_gua.gua[2].cGua[i / 3] = (byte) j;
				nagan = NaGan[j];
				if (j == 0 || j == 7) {
					if (i == 3) {
						nagan += 2;
						nagan %= 10;
					}
				}
				wgua = Lqcy[j];
				if (j == 3 || j == 0 || j == 5 || j == 6) {
					// 阳
					k = -1;
				} else {
					k = 1;
				}
				if (i != 0) {
					m = 4;
				} else {
					m = 10;
				}
				wgua -= k * m;
				wgua %= 12;
				if (wgua < 0) {
					wgua += 12;
				}
			}
			F_gua.bYao[0][5 - i] = (byte) wgua;
			wgua += 2 * k;
			wgua %= 12;
			if (wgua < 0) {
				wgua += 12;
			}
			F_gua.bYao[2][5 - i] = (byte) nagan;
		}

		// Hidden-line search: for each relation j, if no line of zg carries it, walk the six lines
		// of the palace's pure gua and record every line that does. fushenYao has only two slots,
		// and -1 marks an unused one.
		fushenCount = -1;
		for (j = 0; j < 6; j++) {
			for (i = 0; i < 6; i++) {
				// Relation is (branch element - palace element) mod 5, with DiZhiwx/2 giving the
				// element 0..4; when none matches, the loop leaves the last line's value in wgua.
				wgua = DiZhiwx[F_gua.zYao[0][i]] / 2 - F_gua.gua[0].wXing;
				if (wgua < 0) {
					wgua += 5;
				}
				if (wgua == j) {
					break;
				}
			}
			if (wgua != j) {
				// 遍历一次纳甲双支，来得到伏神.
				wgua = F_gua.gua[0].index;
				// Direction for the pure-gua walk: +1 for palace 0, 3, 5 or 6, -1 for the others.
				if (wgua == 0 || wgua == 3 || wgua == 5 || wgua == 6) {
					// 阳
					m = 1;
				} else {
					m = -1;
				}
				// Walk starts from Lqcy of the palace with no offset and steps two branches per
				// line.
				k = Lqcy[wgua];
				for (int l = 0; l < 6; l++) {
					wgua = DiZhiwx[k] / 2 - F_gua.gua[0].wXing;
					if (wgua < 0) {
						wgua += 5;
					}
					if (wgua == j) {
						fushenCount++;
						// Row number is 6-l, so the first line of the walk is row 6; the second
						// element keeps the hidden branch.
						fushenYao[fushenCount][0] = 6 - l;
						fushenYao[fushenCount][1] = k;
					}
					k += 2 * m;
					k %= 12;
					if (k < 0) {
						k += 12;
					}
				}
			}
		}
		// Both slots are copied even when unused, so fuShen[][0] of -1 tells Draw_PaiGuaXiang
		// there is no hidden line there.
		F_gua.fuShen[0][0] = fushenYao[0][0];
		F_gua.fuShen[0][1] = fushenYao[0][1];

		F_gua.fuShen[1][0] = fushenYao[1][0];
		F_gua.fuShen[1][1] = fushenYao[1][1];

		// 卦身
		if ((F_gua.gua[0].yao[5 - F_gua.gua[0].shi] - '0') % 2 == 1) {
			m = 1;
		} else {
			m = 7;
		}
		F_gua.guaShen = (byte) ((F_gua.gua[0].shi + m) % 12);
		// 六亲、六神
		for (i = 1; i <= 6; i++) {
			F_gua.liuShen[6 - i] = (byte) liuRon;
			liuRon--;
			if (liuRon < 0) {
				liuRon = 5;
			}
			yao = F_gua.zYao[0][6 - i];
			yao = DiZhiwx[yao] / 2;
			yao -= F_gua.gua[0].wXing;
			if (yao < 0) {
				yao += 5;
			}
			// Row 1 of zYao keeps the relation (0..4) used as an LLq index.
			F_gua.zYao[1][6 - i] = (byte) yao;// 记录六亲
			yao = F_gua.bYao[0][6 - i];
			yao = DiZhiwx[yao] / 2;
			yao -= F_gua.gua[0].wXing;
			if (yao < 0) {
				yao += 5;
			}
			// bg lines are measured against the element of gua[0], not of gua[2].
			F_gua.bYao[1][6 - i] = (byte) yao;
		}

		// gua[1] takes zg characters 1, 2, 3 then 2, 3, 4 (yao resets to 2 after the third), with
		// moving lines reduced to '1' or '2'.
		yao = 1;
		for (i = 0; i < 6; i++) {
			stmp1[i] = F_guali.zg[yao];
			F_gua.gua[1].yao[i] = stmp1[i];
			if (F_gua.gua[1].yao[i] > '2') {
				F_gua.gua[1].yao[i] -= 2;
			}
			yao++;
			if (i == 2) {
				yao = 2;
			}
		}
		// i is 6 here, so stmp1 ends after six characters.
		stmp1[i] = '\0';
	}

	/**
	 * Writes the three-character pattern of trigram index pind into sgua plus a zero char, by the
	 * same bit rule as Xtg: pind 0 gives "111". sgua needs four slots.
	 */
	private void Qg_zugua(short pind, char sgua[]) {
		short i, c, x = (short) (7 - pind);
		for (i = 0; i < 3; i++) {
			if (x % 2 == 1) {
				c = '1';
			} else {
				c = '2';
			}
			sgua[i] = (char) c;
			x /= 2;
		}
		sgua[i] = '\0';
	}

	/**
	 * Copies len characters and writes a zero char at p[len], so p needs len+1 slots.
	 */
	private void My_strcpy(char p[], char s[], int len) {
		int i;
		for (i = 0; i < len; i++) {
			p[i] = s[i];
		}
		p[i] = '\0';
	}

	/**
	 * Always writes the three characters of s into slots 3 to 5 and a zero char into slot 6,
	 * whatever p held there; it builds a six-character pattern from two trigrams.
	 */
	private void My_strcat(char p[], char s[]) {
		int i;
		for (i = 0; i < 3; i++) {
			p[i + 3] = s[i];
		}
		p[i + 3] = '\0';
	}

	/**
	 * Returns the index of p2 inside p1 after both are trimmed, which strips zero chars and spaces
	 * at either end; for two patterns of equal length, 0 means equal and -1 not found.
	 */
	private int My_strstr(char p1[], char p2[]) {
		String xx, yy;
		xx = String.valueOf(p1);
		yy = String.valueOf(p2);
		xx = xx.trim();
		yy = yy.trim();
		return xx.indexOf(yy);
	}

	/**
	 * Finds the palace of a six-character pattern. g is first normalised in place, moving lines
	 * becoming plain. Starting from the palace whose trigram equals g's first three characters, it
	 * doubles that trigram and changes it step by step until it equals g; if eight steps fail it
	 * tries palace i+2. It returns the palace index, with the step in dyy[0] and the shi position
	 * in dyx[0].
	 */
	private short Qgg(char g[], short dyy[], short dyx[]) {
		short i;
		char stmp1[] = new char[7];
		char stmp2[] = new char[3 + 1];

		// The plain pattern is written back into g through My_strcpy, so callers must pass a copy.
		for (i = 0; i < 6; i++) {
			if (g[i] < '3') {
				stmp1[i] = g[i];
			} else {
				stmp1[i] = (char) (g[i] - 2);
			}
		}
		stmp1[i] = '\0';
		My_strcpy(g, stmp1, 6);
		for (i = 0; i < 3; i++) {
			stmp2[i] = g[i];
		}
		stmp2[i] = '\0';
		// i becomes the Xtg index of g's first three characters.
		for (i = 0; i < 8; i++) {
			if (My_strstr(Xtg[i], stmp2) >= 0) {
				break;
			}
		}
		for (;;) {
			// stmp1 starts as the trigram doubled, e.g. "121121".
			My_strcpy(stmp1, stmp2, 3);
			My_strcat(stmp1, stmp2);

			// 逐爻变换，直到与所求卦相同
			short shi = 6, ying = 1;
			// Each pass flips one character: steps 1 to 5 flip slots 5, 4, 3, 2, 1; step 6 flips
			// slot 2 back; step 7 restores slots 3 to 5 from stmp2; at step 8 the search gives up
			// on this palace. ying counts the steps and shi tracks the changed slot.
			yy1: for (; My_strstr(g, stmp1) < 0;) {
				if (ying == 8) {
					break yy1;
				}
				if (ying < 6 && ying >= 1) {
					shi--;
				}
				if (ying >= 6) {
					shi++;
				}
				if (ying < 7) {
					if (stmp1[shi] == '1') {
						stmp1[shi] = '2';
					} else {
						stmp1[shi] = '1';
					}
				} else {
					shi = 3;
					stmp1[shi] = '\0';
					My_strcat(stmp1, stmp2);
				}
				ying++;
			}
			// Position from the last change: no change leaves shi 6 and gives dyx 5, slot 5 gives
			// 0, slot 1 gives 4, the step-6 case (shi 2) gives 3, the restored case (shi 3) gives
			// 2. dyy runs from 1 for the pure pattern to 8; Draw_PaiGuaXiang adds labels for 7 and
			// 8.
			if (My_strstr(g, stmp1) >= 0) {
				dyx[0] = shi;
				dyy[0] = ying;
				dyx[0] = (short) (6 - dyx[0]);
				if (dyx[0] == 0) {
					dyx[0] = 6;
				}
				dyx[0]--;
				break;
			} else {
				// Next candidate palace two indices on, wrapping at 8.
				i += 2;
				i %= 8;
				My_strcpy(stmp2, Xtg[i], 3);
			}
		}
		return i;
	}

	/**
	 * Top of the round chart, set by DrawShenShu.
	 */
	private int m_yPos; // Y坐标
	/**
	 * Text being assembled: LinkKePan stores it into m_strOut[0] and clears it, then LinkDecString
	 * and Run append the second report.
	 */
	private String m_strLink;
	/**
	 * Text size from the settings, refreshed by ReadSet.
	 */
	private int m_fontSize;

	/**
	 * Size values DrawShenShu records: width, menu height plus width, and the full height.
	 */
	private int m_imgWid;
	private int m_imgHei;
	private int m_picHei;
	/**
	 * Bottom y of the six lines drawn by Draw_PaiGuaXiang; DrawPan_ShanGua continues below it.
	 */
	private int m_chouY_Top;
	/**
	 * Left edge for text, set by DrawPan and DrawPan_Example and used by Draw_PaiGuaXiang and
	 * DrawPan_ShanGua.
	 */
	private int m_xLeft;
	/**
	 * Half of m_imgWid, the radius unit for Erangle.
	 */
	private int m_wid2;
	/**
	 * Column labels year, month, day, hour for the report texts, indexed 0 to 3 like m_info.Gz.
	 */
	private static final String[] chDate = { "年", "月", "日", "时" };

	/**
	 * Eight group names, indexed by gua / 8.
	 */
	private static final String[] GxNum = { "乾", "兑", "离", "震", "巽", "坎", "艮",
			"坤" };
	/**
	 * Both digit tables are indexed by value % 9, so a value of 9 prints the entry at 0.
	 */
	private static final String[] Numberc = { "九", "一", "二", "三", "四", "五", "六",
			"七", "八" };
	private static final String[] Number0 = { "９", "１", "２", "３", "４", "５", "６",
			"７", "８" };
	/**
	 * Two report texts: 0 from LinkKePan, 1 from the relation analysis and the extra list in Run.
	 */
	private String[] m_strOut = new String[2];

	/**
	 * Eight three-character trigram patterns plus a zero char, filled in the constructor.
	 */
	private char Xtg[][] = new char[8][3 + 1];

	/**
	 * Names by gua index 0..63; each name appears once, so a name lookup returns the index it came
	 * from. Each block of eight shares one GxNum group.
	 */
	private static final String[] C64GuaJ = { "乾", "姤", "遁", "否", "观", "剥",
			"晋", "大有", "兑", "困", "萃", "咸", "蹇", "谦", "小过", "归妹", "离", "旅",
			"鼎", "未济", "蒙", "涣", "讼", "同人", "震", "豫", "解", "恒", "升", "井",
			"大过", "随", "巽", "小畜", "家人", "益", "无妄", "噬嗑", "颐", "蛊", "坎",
			"节", "屯", "既济", "革", "丰", "明夷", "师", "艮", "贲", "大畜", "损", "睽",
			"履", "中孚", "渐", "坤", "复", "临", "泰", "大壮", "夬", "需", "比" };
	/**
	 * One-character names for the narrow outer ring of DrawShenShu; some repeat (indices 14 and 30
	 * are both 过), so they serve only for display.
	 */
	private static final String[] C64GuaJ_2 = { "乾", "姤", "遁", "否", "观", "剥",
			"晋", "有", "兑", "困", "萃", "咸", "蹇", "谦", "过", "归", "离", "旅",
			"鼎", "未", "蒙", "涣", "讼", "同", "震", "豫", "解", "恒", "升", "井",
			"过", "随", "巽", "畜", "家", "益", "妄", "嗑", "颐", "蛊", "坎", "节",
			"屯", "既", "革", "丰", "夷", "师", "艮", "贲", "畜", "损", "睽", "履",
			"孚", "渐", "坤", "复", "临", "泰", "壮", "夬", "需", "比" };

	/**
	 * Eight rows of fourteen gua numbers; IsQinYuan looks for two numbers in the same row and
	 * grades each by its column.
	 */
	private static final byte IQinYuan[][] = { { 0, 56, 57, 47, 13, 25, 63, 5, 1,
			23, 53, 33, 7, 61 }, { 40, 16, 17, 7, 37, 49, 23, 45, 41, 63, 29, 9,
			47, 21 }, { 24, 32, 33, 55, 21, 1, 39, 29, 25, 15, 45, 57, 31, 37 },
			{ 48, 8, 9, 31, 61, 41, 15, 53, 49, 39, 5, 17, 55, 13 },
			{ 3, 59, 28, 46, 58, 60, 62, 50, 36, 22, 2, 4, 6, 10 }, { 43, 19,
					52, 6, 18, 20, 22, 26, 12, 62, 42, 44, 46, 34 }, { 27, 35,
					4, 58, 34, 36, 38, 42, 60, 14, 26, 28, 30, 18 }, { 51, 11,
					44, 30, 10, 12, 14, 2, 20, 38, 50, 52, 54, 58 } };
	/**
	 * Partner gua for each gua index, -1 where none; pairs are mutual, e.g. 1 and 61 point at each
	 * other, and only such a pair counts as 打劫.
	 */
	private static final short IJieGua[] = { -1, 61, 60, 59, 58, 57,
			46, 23, 32, 29, 28, 27, 26, 25, -1, 55, -1, 45, 44, 43, 42, 41, 62,
			7, 48, 13, 12, 11, 10, 9, -1, 39, 8, 53, 52, 51, 50, 49, -1, 31,
			-1, 21, 20, 19, 18, 17, 6, 63, 24, 37, 36, 35, 34, 33, -1, 15, -1,
			5, 4, 3, 2, 1, 22, 47 };

	/**
	 * Element index 0..4 for wu % 9, used with Global.WuxingJ and in mod-5 differences.
	 */
	private static final short HeWuXing[] = { 4, 0, 2, 1, 4, 3, 0, 2, 1 };
	/**
	 * Relation names indexed 0..4 as computed in PaiGua.
	 */
	public static final String[] LLq = { "兄弟", "子孙", "妻财", "官鬼",
			"父母" };
	public static final String[] LLq2 = { "兄", "孙", "妻", "官",
			"父" };
	/**
	 * Grades 1 to 4 from IsQinYuan; index 0 is empty.
	 */
	private static final String[] chQin = { "", "父", "母", "子", "女" };
	
	/**
	 * Day value of the input time before correction, compared with the start-of-year date in
	 * GetGz.
	 */
	private double m_dtmpsat;
	private static final double deg2rad = 0.017453292222222222; // 度化弧度
	
	/**
	 * Stem per trigram index 0..7.
	 */
	private static final byte[] NaGan = { 9, 4, 6, 7, 8, 5, 3, 0 };
	/**
	 * Element per palace index 0..7, compared with DiZhiwx/2.
	 */
	private static final byte[] Xtwx = { 4, 4, 2, 1, 1, 0, 3, 3 }; 
	/**
	 * Per branch 0..11; halving gives the element 0..4 used for relations.
	 */
	private static final byte[] DiZhiwx = { 0, 1, 6, 3, 2, 7, 4, 5, 6, 9, 8, 7 };
	
	/**
	 * Input of the gua layout: patterns zg and bg (six characters plus a zero char) and the date
	 * fields GuaName_Cal copies.
	 */
	public TGlInfo F_guali = new TGlInfo();

	
	/**
	 * Names for the difference 0..4 between two elements; only 1 to 4 are printed.
	 */
	private static final String chJinTui[] = { "比", "泄", "耗", "克", "生" };

	/**
	 * Names for HeNumber's iRet[1]; entries 0, 1, 2 and 4 are reached.
	 */
	private static final String chSheng[] = { "共宗", "为朋", "同道", "归中", "为友" };
	/**
	 * Six labels, indexed by the counter computed from the day stem.
	 */
	private static final String Ls[] = { "玄武", "青龙", "朱雀", "勾陈",
			"螣蛇", "白虎" };

	/**
	 * Text items from a string-array resource, one per gua index, read by DrawPan_ShanGua.
	 */
	private ArrayAdapter m_adapter;
	
	/**
	 * Calendar helper for every date conversion, jieqi date and day index used here.
	 */
	private MYiDateEx m_yiConn = new MYiDateEx();

	/**
	 * Turns m_input.date into Gda (corrected), Gda2 (uncorrected), m_dtmpsat and Nda, returning
	 * false with m_errMsg set on a bad date. Lunar input becomes Gregorian first; the correction
	 * chosen by m_set.iDate applies to Gda only; the lunar date comes from the corrected time, one
	 * day later for hour 23. Years must lie in 1900..2050 before and after each conversion.
	 */
	private boolean DateConvert()
	{
		boolean iRet=true;
		StringBuffer stmp;
		short [] nTemp;
		stmp=new StringBuffer();
		nTemp=new short[5];
		boolean nlrun;
		
		m_errMsg="";
		
		// Checked on the raw input year, lunar or Gregorian.
		if(m_input.date[0]>2050
				|| m_input.date[0]<1900)
		{
			m_errMsg="年份在1900-2050之间";
			return false;
		}
		
		// nlorgl true means lunar input and nlrun marks a leap month; Nong_Gong writes its reason
		// into stmp when it fails.
		if(m_input.nlorgl!=false)//若为农历
		{
			//获取公历
			if(!m_yiConn.Nong_Gong(m_input.date,Gda,m_input.nlrun,stmp))
			{
				m_errMsg=stmp.toString().trim();
				return false;
			}
			if(Gda[0]>2050
			||Gda[0]<1900)
			{
				m_errMsg="时间越界，年份在1900-2050之间";
				return false;
			}
			//保存校时前的公历时间
			for(int ii=0;ii<5;ii++)
			{
				// Gda2 keeps the time before correction.
				Gda2[ii]=Gda[ii];
			}
			// m_dtmpsat is taken from the uncorrected time, so the year boundary test in GetGz
			// ignores the time correction.
			m_dtmpsat=m_yiConn.Cal2Julian(Gda);

			nlrun=m_input.nlrun;
		}
		else//否则 公历
		{
			//先检查是否有这个日期
			if(m_yiConn.ChkDate(m_input.date)==false)
			{
				m_errMsg="不存在这个日期";
				return false;
			}
			//保存时间的长整型
			m_dtmpsat=m_yiConn.Cal2Julian(m_input.date);

			// Valid Gregorian input is copied to both arrays unchanged.
			for(int ii=0;ii<5;ii++)
			{
				Gda[ii]=m_input.date[ii];
				Gda2[ii]=Gda[ii];
			}
		}
		
		//校时系统原来的代码
		if (m_set.iDate>0) {
			// Only Gda is corrected, using the longitude; Gda2 and m_dtmpsat stay as entered.
			m_yiConn.DateConvert(m_input.jingdu,Gda,m_set.iDate);
		}

		// nTemp is a copy, so the day change below leaves Gda alone.
		for(int ii=0;ii<5;ii++)
		{
			nTemp[ii]=Gda[ii];
		}
		// An hour of 23 counts as the next day for the lunar date, matching the day index pushed
		// on in GetGz.
		if(Gda[3]==23)
		{
			m_yiConn.IncDay(nTemp);
		}
		// Checked on nTemp after any rollover, not on Gda.
		if(nTemp[0]>2050
			||nTemp[0]<1900)
		{
			m_errMsg="时间越界，年份在1900-2050之间";
			return false;
		}
		
		// Gong_Nong fills Nda and returns whether the month is a leap month.
		nlrun=m_yiConn.Gong_Nong(nTemp,Nda);
		
		// m_input.nlrun is overwritten with the leap flag of the computed lunar date, which
		// LinkKePan and DrawPan print.
		m_input.nlrun=nlrun;
		return iRet;
	}
	
	/**
	 * Same steps as DateConvert for the site chart: reads m_input.eIn and writes Gda, Gda2,
	 * dtmpsat and Nda of m_info.em, with allowed years widened to 1800..2100; range checks apply
	 * to the converted date and to nTemp.
	 */
	@SuppressWarnings("null")
	private boolean DateConvert_Example()
	{
		boolean iRet=true;
		StringBuffer stmp=null;
		short [] nTemp=null;
		boolean nlrun;
		
		TExample_Input pData=m_input.eIn;
		TExampleInfo pInfo=m_info.em;
		
		stmp=new StringBuffer();
		nTemp=new short[5];
		m_errMsg="";

		if(pData.nlOrgl!=false)//若为农历
		{
			//获取公历
			if(m_yiConn.Nong_Gong(pData.gDate,pInfo.Gda,pData.nlRun,stmp)==false)
			{
				m_errMsg=stmp.toString().trim();
				return false;
			}
			// Range 1800..2100 for the site chart.
			if(pInfo.Gda[0]>2100
			||pInfo.Gda[0]<1800)
			{
				m_errMsg="时间越界，年份在1800-2100之间";
				return false;
			}
			
			for(int i=0;i<5;i++)
			{
				pInfo.Gda2[i]=pInfo.Gda[i];
			}
			// dtmpsat from the uncorrected date, as in DateConvert.
			pInfo.dtmpsat=m_yiConn.Cal2Julian(pInfo.Gda);
			
			nlrun=pData.nlRun;
		}
		else//否则 公历
		{
			//先检查是否有这个日期
			if(m_yiConn.ChkDate(pData.gDate)==false)
			{
				m_errMsg="不存在这个日期";
				return false;
			}
			//保存时间的长整型
			pInfo.dtmpsat=m_yiConn.Cal2Julian(pData.gDate);

			for(int i=0;i<5;i++)
			{
				pInfo.Gda[i]=pData.gDate[i];
				pInfo.Gda2[i]=pInfo.Gda[i];
			}
		}
		
		//校时系统原来的代码
		if (m_set.iDate>0) {
			// Corrected with the main input's longitude m_input.jingdu.
			m_yiConn.DateConvert(m_input.jingdu,pInfo.Gda,m_set.iDate);
		}

		for(int i=0;i<5;i++)
		{
			nTemp[i]=pInfo.Gda[i];
		}
		// Hour 23 moves the lunar date to the next day.
		if(pInfo.Gda[3]==23)
		{
			m_yiConn.IncDay(nTemp);
		}
		if(nTemp[0]>2100
			||nTemp[0]<1800)
		{
			m_errMsg="时间越界，年份在1800-2100之间";
			return false;
		}
		
		nlrun=m_yiConn.Gong_Nong(nTemp,pInfo.Nda);
		
		// Leap flag of the computed lunar date replaces pData.nlRun.
		pData.nlRun=nlrun;
		stmp=null;
		nTemp=null;
		return iRet;
	}
	/**
	 * Fills m_info.Gz with four sixty-cycle indices: year and month from the uncorrected time
	 * (m_dtmpsat, Gda2), day and hour from the corrected Gda. DateConvert, or the manual setup in
	 * the searches, must fill Gda, Gda2 and m_dtmpsat first. Stem is index % 10, branch index %
	 * 12.
	 */
	private void GetGz()
	{
        //*******************
        // 计算年柱
        //*******************
        int t1,t2;
        short[] nTemp;
        short[][] iJieQi;
        nTemp=new short[5];
        iJieQi=new short[3][5];

        // Input time as a day number, for comparison with the jieqi date.
        double dtmps, dtmpe;
        dtmps=m_dtmpsat; 

        // Jieqi number 2 of the Gda2 year, as a Gregorian date in nTemp.
        m_yiConn.GetJieQiDate(Gda2[0],(short)2,true, nTemp );//获取立春的公历时间
        dtmpe=m_yiConn.Cal2Julian( nTemp );

        t1=nTemp[0];

        //若还未过立春，则循前一年
        if(dtmps<dtmpe){t1--;}

        // A time before that date counts to the previous year. Worked: year 1984 gives
        // (1984+897+6000) % 60 = 8881 % 60 = 1; the added 6000, a multiple of 60, keeps early
        // years positive without changing the result.
        m_info.Gz[0]=(short)((t1+897+6000)%60);//算年干支

        //********************
        // 计算月柱
        //********************
        t2=m_yiConn.GetYue_SanJieQi(Gda2,iJieQi);
        // Month stem base from the year stem: 0 counts as 10, stems above 5 drop by 5, then 2*s+1
        // mod 10. Stem 1 or 6 gives 3, stem 5 or 0 gives 1.
        t1=m_info.Gz[0]%10;//取年干
        if(t1==0){t1=10;}
        if(t1>5){t1=t1-5;}
        t1=t1*2+1;
        t1=t1%10;

        // t2 is the month branch from GetYue_SanJieQi; shifting by 3 counts months from branch 3,
        // which takes the base stem itself. Example: year stem 1, branch 5 gives offset 2 and stem
        // (3+2) % 10 = 5.
        t2=t2-3;//数月支
        if(t2<0){t2=t2+12;}
        t1=t1+t2;//t1为月干

        t1=t1%10;
        // Undoes the shift: offset 2 gives branch 5 again.
        t2=(t2+3)%12;

        // EncGanZhi joins stem and branch into one index.
        m_info.Gz[1]=(short)m_yiConn.EncGanZhi((short)t1, (short)t2);//算月干支

        //********************
        // 计算日柱
        //********************
        m_info.Gz[2]=(short)m_yiConn.GetRiZhu(Gda);
        
        //若行运时间为23:00～24:00 则推到下一个时段
        if(Gda[3]==23)
        {
        	// Day index plus 1 for the 23h slot, wrapping 59 to 0.
        	m_info.Gz[2]=(short)((m_info.Gz[2]+1)%60);
        }

        //********************
        // 计算时柱
        //********************
        t1=m_info.Gz[2]%10;//取日干支
        // Even hours start the slots; an odd hour moves to the next even hour, and 23 wraps to 0.
        t2=Gda[3];//取小时
        // Stems five apart give the same hour stems after doubling; without this mapping stem 0
        // would give 0*2-1 = -1, and Java's % keeps the sign.
        if(t1==0){t1=5;}
        //小时为单时 则跳到下一时段 如 11:00～13:00 当做下一个时段即12:00-14:00计
        if(t2%2==1){t2=(t2+1)%24;}
        // Worked: day stem 1 at hour 13 moves to 14, stem (1*2-1+7) % 10 = 8, branch (7+1) % 12 =
        // 8; hour 0 gives stem 1, branch 1.
        t1=t1*2-1+t2/2;t1=t1%10;//算时干支
        t2=(t2/2+1)%12;//算时支
        //求得时柱
        t1=m_yiConn.EncGanZhi((short)t1, (short)t2);
        m_info.Gz[3]=(short)t1;

        nTemp=null;iJieQi=null;
        return;
	}
	/**
	 * Same arithmetic as GetGz, applied to the site-chart values in m_info.em after
	 * DateConvert_Example.
	 */
	private void GetGz_Example()
	{
        //*******************
        // 计算年柱
        //*******************
        int t1,t2;
        short[] nTemp;
        short[][] iJieQi;
        nTemp=new short[5];
        iJieQi=new short[3][5];
        
        TExampleInfo pInfo=m_info.em;

        double dtmps, dtmpe;
        dtmps=pInfo.dtmpsat; 

        m_yiConn.GetJieQiDate(pInfo.Gda2[0],(short)2,true, nTemp );//获取立春的公历时间
        dtmpe=m_yiConn.Cal2Julian( nTemp );

        t1=nTemp[0];

        //若还未过立春，则循前一年
        if(dtmps<dtmpe){t1--;}

        // Year index as in GetGz, from em.dtmpsat and em.Gda2.
        pInfo.Gz[0]=(short)((t1+897+6000)%60);//算年干支

        //********************
        // 计算月柱
        //********************
        t2=m_yiConn.GetYue_SanJieQi(pInfo.Gda2,iJieQi);
        t1=pInfo.Gz[0]%10;//取年干
        if(t1==0){t1=10;}
        if(t1>5){t1=t1-5;}
        t1=t1*2+1;
        t1=t1%10;

        t2=t2-3;//数月支
        if(t2<0){t2=t2+12;}
        t1=t1+t2;//t1为月干

        t1=t1%10;
        t2=(t2+3)%12;

        pInfo.Gz[1]=(short)m_yiConn.EncGanZhi((short)t1, (short)t2);//算月干支

        //********************
        // 计算日柱
        //********************
        pInfo.Gz[2]=(short)m_yiConn.GetRiZhu(pInfo.Gda);
        
        //若行运时间为23:00～24:00 则推到下一个时段
        if(pInfo.Gda[3]==23)
        {
        	// Day index pushed on for hour 23, as in GetGz.
        	pInfo.Gz[2]=(short)((pInfo.Gz[2]+1)%60);
        }

        //********************
        // 计算时柱
        //********************
        t1=pInfo.Gz[2]%10;//取日干支
        t2=pInfo.Gda[3];//取小时
        if(t1==0){t1=5;}
        //小时为单时 则跳到下一时段 如 11:00～13:00 当做下一个时段即12:00-14:00计
        if(t2%2==1){t2=(t2+1)%24;}
        t1=t1*2-1+t2/2;t1=t1%10;//算时干支
        t2=(t2/2+1)%12;//算时支
        //求得时柱
        t1=m_yiConn.EncGanZhi((short)t1, (short)t2);
        pInfo.Gz[3]=(short)t1;

        nTemp=null;iJieQi=null;
        return;
	}
	/**
	 * Compares two expanded values and fills three results, -1 meaning none: iRet[0] a sum label
	 * (chHe index), iRet[1] a pair label (chSheng index), iRet[2] 1 for a linked pair. iStyle 0
	 * compares yun, other styles wu, and iStyle 1 never sets iRet[2]. Branches six apart leave all
	 * three at -1. Example, iStyle 0, yun 4 and 6, branches 2 and 5: sum 10 gives iRet[0] 1,
	 * iRet[1] stays -1, and (4,6) sets iRet[2].
	 */
	private void HeNumber(TBasicStruct pOne,TBasicStruct pTwo,int iStyle,short[] iRet)
	{
		int t1,t2;
		// 求六合
		iRet[0]=-1;
		// 地冲则不合
		t1=(pOne.ganZhi%12)-(pTwo.ganZhi%12)+12;
		if(t1%12!=6)
		{
			t1=0;t2=0;
			// Only sums 5, 10 and 15 map to a label; 10 covers 1+9, 2+8, 3+7, 4+6 and 5+5.
			if(iStyle==0){ t1=pOne.yun+pTwo.yun; }
			else{ t1=pOne.wu+pTwo.wu; }

			if(t1==5){ iRet[0]=0; }
			if(t1==10){ iRet[0]=1; }
			if(t1==15){ iRet[0]=2; }
		}
		
		// 求相克 相破 相害
		iRet[1]=-1;
		t1=(pOne.ganZhi%12)-(pTwo.ganZhi%12)+12;
		if(t1%12!=6)//地冲则不相克、相破、相害
		{
			t1=0;t2=0;
			if(iStyle==0){t1=pOne.yun;t2=pTwo.yun;}
			else{t1=pOne.wu;t2=pTwo.wu;}
			//相 克(水克火…)
			if((t1==1&&t2==6)||(t1==6&&t2==1)){iRet[1]=0;}
			if((t1==2&&t2==7)||(t1==7&&t2==2)){iRet[1]=2;}
			if((t1==3&&t2==8)||(t1==8&&t2==3)){iRet[1]=1;}
			if((t1==4&&t2==9)||(t1==9&&t2==4)){iRet[1]=4;}
		}

		// 相 刑(寅巳申三刑,丑戌未三刑及其自身相刑)
		iRet[2]=-1;
		// Skipped only for iStyle 1.
		if(iStyle!=1)
		{
			t1=(pOne.ganZhi%12)-(pTwo.ganZhi%12)+12;
			if(t1%12!=6)//地冲则不相克、刑
			{
				t1=0;t2=0;
				if(iStyle==0){t1=pOne.yun;t2=pTwo.yun;}
				else{t1=pOne.wu;t2=pTwo.wu;}
				
				// Pairs 1-3, 2-4, 4-6 and 7-9, either order, set iRet[2] to 1.
				if((t1==1&&t2==3)||(t1==3&&t2==1)){iRet[2]=1;}
				if((t1==2&&t2==4)||(t1==4&&t2==2)){iRet[2]=1;}
				if((t1==4&&t2==6)||(t1==6&&t2==4)){iRet[2]=1;}
				if((t1==7&&t2==9)||(t1==9&&t2==7)){iRet[2]=1;}
			}
		}
		return;
	}
	/**
	 * Looks for a row of IQinYuan holding both gua numbers and grades each by its column; the
	 * first such row in order wins, and {0,0} means none. Callers treat the pair as related only
	 * when both grades are above 0.
	 */
	private void IsQinYuan(int gOne,int gTwo,short[] iRet)
	{
		boolean bFlag=false;

		iRet[0]=0;iRet[1]=0;

		// bFlag ends every loop once a row holding both numbers is found; a row holding only gOne
		// is passed over and the search goes on.
		for(int i=0;i<8&&bFlag==false;i++)
		{
		   for(int j=0;j<14&&bFlag==false;j++)
		   {
			   //找第一个人的地仓
			   if(IQinYuan[i][j]==gOne)
			   {
				  // Grades by column: 0 gives 1, 1 gives 2, 2..7 give 3, 8..13 give 4, for both
				  // numbers. Example: 0 and 56 both sit in row 0 at columns 0 and 1, giving {1,
				  // 2}.
				  for(int k=0;k<14&&bFlag==false;k++)			  
				  {
					 //找第二个人的地仓
					 if(IQinYuan[i][k]==gTwo)
					 {
						 //找第一个人对应的主从
						 if(j==0){iRet[0]=1;}
						 if(j==1){iRet[0]=2;}
						 if(j>=2&&j<=7){iRet[0]=3;}
						 if(j>=8){iRet[0]=4;}
						 //找第二个人对应的主从
						 if(k==0){iRet[1]=1;}
						 if(k==1){iRet[1]=2;}
						 if(k>=2&&k<=7){iRet[1]=3;}
						 if(k>=8){iRet[1]=4;}

						 bFlag=true;
					 }
				  }
			   }
			   
		   }
		}
		return;		
	}
	
	/**
	 * Builds the first report into m_strOut[0]: owner, mountain, place, the Gregorian time (before
	 * and after correction when a mode is set), the lunar date and slot, the 元神 line, then a
	 * six-column table of owner, mountain and the four pillars. m_strLink is the buffer and is
	 * left empty, ready for LinkDecString.
	 */
	private void LinkKePan() {
		String strTmp = "";
		// Name is a char array, trimmed after conversion; shengNian prints as a plain number.
		m_strLink = String.format("主命：%s（%d-", String.valueOf(m_input.name).trim(), m_input.shengNian);
		
		if (m_input.sex)
		{
			m_strLink += "男命），";
		}
		else
		{
			m_strLink += "女命），";
		}
		
		m_strLink += String.format("%s山\n地点：", Global.C24shan[m_input.shan]);
		
		//0=北京时间，1=真太阳时，其他=地方时
		if (m_set.iDate == 0)
		{
			// Mode 0 prints the place and only Gda.
			strTmp = String.format("%s\n", String.valueOf(m_input.diname).trim());
			int year = Gda[0];
			
			// Years at or below 0 print one lower, so year 0 shows as -1.
			if (year <= 0)
			{
				year--;
			}
			
			strTmp += String.format("公历：%d年%d月%d日%d时%d分(北京时间)，", year, Gda[1], Gda[2],
			                        Gda[3], Gda[4]);
			            
			// GetWeek gives the index into Global.Myweek.
			int week = m_yiConn.GetWeek(Gda);
			strTmp += String.format("星期%s\n", Global.Myweek[week]);
		}
		else
		{
			// With a correction mode the place line also gets longitude and latitude as degrees
			// and minutes: 116.5 gives 116 and 0.5*60 = 30.
			m_strLink += String.format("%s，", String.valueOf(m_input.diname).trim());
			
			int jingdu1 = (int)Math.floor(m_input.jingdu);
			int jingdu2 = (int)m_yiConn.Round((m_input.jingdu - jingdu1) * (double)60, 1);
			m_strLink += String.format("经度:%d度%d分,", jingdu1, jingdu2);
			
			int weidu1 = (int)Math.floor(m_input.weidu);
			int weidu2 = (int)m_yiConn.Round((m_input.weidu - weidu1) * (double)60, 1);
			m_strLink += String.format("纬度:%d度%d分。\n", weidu1, weidu2);
			
			// Gda2, the time as entered, is printed first, then the corrected Gda with its mode
			// label.
			int year = Gda2[0];
			
			if (year <= 0)
			{
				year--;
			}
			
			strTmp = String.format("公历：%d年%d月%d日%d时%d分(北京时间)。\n", year, Gda2[1],
			                       Gda2[2], Gda2[3], Gda2[4]);
			                       
			year = Gda[0];
			
			if (year <= 0)
			{
				year--;
			}
			
			strTmp += String.format("公历：%d年%d月%d日%d时%d分", year, Gda[1], Gda[2], Gda[3],
			                        Gda[4]);
			                        
			if (m_set.iDate == 1)
			{
				strTmp += "(真太阳时)，";
			}
			else
			{
				strTmp += "(地方时)，";
			}
			
			int week = m_yiConn.GetWeek(Gda);
			strTmp += String.format("星期%s\n", Global.Myweek[week]);
		}
		
		m_strLink += strTmp;
		// Lunar date from Nda, written in Chinese numerals by NumToHz.
		strTmp = String.format("农历：%s年", m_yiConn.NumToHz(Nda[0]));
		
		String strTmp2 = String.format(" %s月 ", m_yiConn.NumToHz(Nda[1]));
		
		// Month 1 prints as 正月, and a leap month gets the 闰 prefix.
		if (Nda[1] == 1)
		{
			strTmp2 = " 正月 ";
		}
		
		if (m_input.nlrun)
		{
			strTmp2 = " 闰" + strTmp2.trim();
		}
		
		String strTmp3 = String.format("%s日", m_yiConn.NumToHz(Nda[2]));
		
		// Days 1 to 10 take the 初 prefix.
		if (Nda[2] <= 10)
		{
			strTmp3 = "初" + strTmp3;
		}
		
		strTmp += strTmp2;
		strTmp += strTmp3;
		
		// Slot branch from the lunar hour by the rule in GetGz: hour 13 becomes 14 and branch
		// (7+1) % 12 = 8; hour 23 wraps to 0 and branch 1.
		int hour = Nda[3];
		
		if (hour % 2 == 1)
		{
			hour += 1;
			hour %= 24;
		}
		
		strTmp += String.format(" %s时\n", Global.Dizhi[((hour / 2 + 1) % 12)]);
		
		// 元神 index as stem and branch, then its wu, gua name, yun, element and group.
		strTmp += String.format("元神：%s%s", Global.Tiangan[m_info.yuanChen % 10], Global.Dizhi[m_info.yuanChen % 12]);
		int gua = m_info.yuanChenEx.gua;
		strTmp += String.format("(%s　%s卦　%s　%s　", Number0[m_info.yuanChenEx.wu % 9],
		                        C64GuaJ[gua], Numberc[m_info.yuanChenEx.yun % 9],
		                        Global.WuxingJ[HeWuXing[m_info.yuanChenEx.wu % 9]]);
		                        
		// Group is gua / 8: gua 20 belongs to group 2.
		strTmp += String.format("%s)\n\n", GxNum[gua / 8]);
		
		m_strLink += strTmp;
		//干支数字
		strTmp = "　　主　　山　　年　　月　　日　　时\n\n";
		// Row of stems; the mountain column shows the mountain name instead.
		strTmp += String.format("　　%s　　%s　　%s　　%s　　%s　　%s\n", Global.Tiangan[m_info.zhuGz % 10], Global.C24shan[m_input.shan], Global.Tiangan[m_info.Gz[0] % 10], Global.Tiangan[m_info.Gz[1] % 10],
		                        Global.Tiangan[m_info.Gz[2] % 10], Global.Tiangan[m_info.Gz[3] % 10]);
		strTmp += String.format("　　%s　　山　　%s　　%s　　%s　　%s\n\n", Global.Dizhi[m_info.zhuGz % 12], Global.Dizhi[m_info.Gz[0] % 12],
		                        Global.Dizhi[m_info.Gz[1] % 12], Global.Dizhi[m_info.Gz[2] % 12], Global.Dizhi[m_info.Gz[3] % 12]);
		// wu digits of the six columns.
		strTmp += String.format("　　%s　　%s　　%s　　%s　　%s　　%s\n\n", Number0[m_info.zhuEx.wu % 9], Number0[m_info.shanEx.wu % 9],
		                        Number0[m_info.GzEx[0].wu % 9], Number0[m_info.GzEx[1].wu % 9], Number0[m_info.GzEx[2].wu % 9],
		                        Number0[m_info.GzEx[3].wu % 9]);
		                        
		// Gua names print vertically: str2 takes each name's first character and str3 its second,
		// so every name must be two characters long.
		String str2 = "　　";
		String str3 = "　　";
		
		for (int i = 0; i < 6; i++)
		{
			switch (i)
			{
				case 0:
					gua = m_info.zhuEx.gua;
					break;
					
				case 1:
					gua = m_info.shanEx.gua;
					break;
					
				default:
					gua = m_info.GzEx[i - 2].gua;
					break;
			}
			
			//卦名竖排：单字卦名补"卦"字
			String ii = C64GuaJ[gua];
			
			// One-character names get 卦 added to reach two characters.
			if (ii.length() == 1)
			{
				ii += "卦";
			}
			
			str2 += String.format("%s", ii.substring(0, 1));
			str3 += String.format("%s", ii.substring(1, 2));
			
			// Separators go between columns only, not after the last.
			if (i < 5)
			{
				str2 += "　　";
				str3 += "　　";
			}
		}
		
		str2 += "\n";
		str3 += "\n\n";
		strTmp += str2;
		strTmp += str3;
		// yun digits, then elements via HeWuXing, then group names.
		strTmp += String.format("　　%s　　%s　　%s　　%s　　%s　　%s\n\n", Numberc[m_info.zhuEx.yun % 9], Numberc[m_info.shanEx.yun % 9],
		                        Numberc[m_info.GzEx[0].yun % 9], Numberc[m_info.GzEx[1].yun % 9], Numberc[m_info.GzEx[2].yun % 9],
		                        Numberc[m_info.GzEx[3].yun % 9]);
		                        
		strTmp += String.format("　　%s　　%s　　%s　　%s　　%s　　%s\n\n　　", Global.WuxingJ[HeWuXing[m_info.zhuEx.wu % 9]],
		                        Global.WuxingJ[HeWuXing[m_info.shanEx.wu % 9]], Global.WuxingJ[HeWuXing[m_info.GzEx[0].wu % 9]],
		                        Global.WuxingJ[HeWuXing[m_info.GzEx[1].wu % 9]], Global.WuxingJ[HeWuXing[m_info.GzEx[2].wu % 9]],
		                        Global.WuxingJ[HeWuXing[m_info.GzEx[3].wu % 9]]);
		                        
		for (int i = 0; i < 6; i++)
		{
			switch (i)
			{
				case 0:
					gua = m_info.zhuEx.gua;
					break;
					
				case 1:
					gua = m_info.shanEx.gua;
					break;
					
				default:
					gua = m_info.GzEx[i - 2].gua;
					break;
			}
			
			if (i < 5)
			{
				strTmp += String.format("%s　　", GxNum[gua / 8]);
			}
			else
			{
				strTmp += String.format("%s", GxNum[gua / 8]);
			}
		}
		
		strTmp += "\n\n";
		m_strLink += strTmp;
		// m_strLink is cleared so LinkDecString starts the second report from empty.
		m_strOut[0] = m_strLink;
		m_strLink = "";
	}

	/*
	 * 日课分析和命主日课分析
	 */

	/**
	 * 日课关系分析
	 */
	private void LinkDecString() {
		// Appends the relation analysis among the four pillars to m_strLink, then calls
		// Explain_ZhuShan, Explain_ZhuRi and Explain_ShanRi for the other pairings. Each section
		// lists matching pairs in parentheses after a label, trims the trailing separators, and
		// writes 无 when nothing matched.
		int i, j, val1, val2;
		String[] strTmp = new String[3];
		short[] iRet = new short[3];

		String strLink = "日课分析：\n　　卦运交通：", strVal = "";
		// 同运吉格
		for (val1 = 1, i = 1; i < 4; i++) {
			if (m_info.GzEx[0].yun == m_info.GzEx[i].yun)
				val1++;
		}
		// val1 starts at 1 for the year itself, so 4 means all four yun are equal.
		if (val1 == 4) {
			strVal += "同运吉格，";
		}
		// Each list starts with its label; a longer string means at least one entry was added.
		strTmp[0] = "合数(";
		strTmp[1] = "合生成(";
		strTmp[2] = "相通(";
		// All six pairs of the four pillars: (0,1), (0,2), (0,3), (1,2), (1,3), (2,3).
		for (i = 0; i < 3; i++) {
			for (j = i + 1; j < 4; j++) {
				HeNumber(m_info.GzEx[i], m_info.GzEx[j], 0, iRet);
				// 合数，0,一对
				if (iRet[0] != -1) {
					strTmp[0] += String.format("%s%s%s、", chDate[i], chDate[j],
							chHe[iRet[0]]);
				}
				// 合生数，1,一对
				if (iRet[1] != -1) {
					strTmp[1] += String.format("%s%s%s、", chDate[i], chDate[j],
							chSheng[iRet[1]]);
				}
				// 相通，2,一对
				if (iRet[2] != -1) {
					strTmp[2] += String.format("%s%s通、", chDate[i], chDate[j]);
				}
			}
		}
		// "合数(" is 3 characters and "合生成(" 4, so these thresholds detect any entry; the last 、 is
		// cut and the list closed.
		if (strTmp[0].length() > 3) {
			strTmp[0] = strTmp[0].substring(0, strTmp[0].length() - 1);
			strTmp[0] += ")，";
			strVal += strTmp[0];
		}
		if (strTmp[1].length() > 4) {
			strTmp[1] = strTmp[1].substring(0, strTmp[1].length() - 1);
			strTmp[1] += ")，";
			strVal += strTmp[1];
		}
		if (strTmp[2].length() > 3) {
			strTmp[2] = strTmp[2].substring(0, strTmp[2].length() - 1);
			strTmp[2] += ")，";
			strVal += strTmp[2];
		}
		// Removes the final ， of the joined lists.
		if (strVal.length() > 0) {
			strVal = strVal.substring(0, strVal.length() - 1);
			strLink += strVal;
		} else {
			strLink += "无";
		}
		strLink += "\n　　五行交通：";
		// 一卦纯清
		strVal = "";
		for (val1 = 1, i = 1; i < 4; i++) {
			if (m_info.GzEx[0].wu == m_info.GzEx[i].wu)
				val1++;
		}
		// Same count over wu: all four equal adds the 一卦纯清 note.
		if (val1 == 4) {
			strVal += "一卦纯清，";
		}

		strTmp[0] = "合数(";
		strTmp[1] = "合生成(";
		for (i = 0; i < 3; i++) {
			for (j = i + 1; j < 4; j++) {
				// Style 1 compares wu and never sets iRet[2], so there is no 相通 list here.
				HeNumber(m_info.GzEx[i], m_info.GzEx[j], 1, iRet);
				// 合数，0,一对
				if (iRet[0] != -1) {
					strTmp[0] += String.format("%s%s%s、", chDate[i], chDate[j],
							chHe[iRet[0]]);
				}
				// 合生数，1,一对
				if (iRet[1] != -1) {
					strTmp[1] += String.format("%s%s%s、", chDate[i], chDate[j],
							chSheng[iRet[1]]);
				}
			}
		}
		if (strTmp[0].length() > 3) {
			strTmp[0] = strTmp[0].substring(0, strTmp[0].length() - 1);
			strTmp[0] += ")，";
			strVal += strTmp[0];
		}
		if (strTmp[1].length() > 4) {
			strTmp[1] = strTmp[1].substring(0, strTmp[1].length() - 1);
			strTmp[1] += ")，";
			strVal += strTmp[1];
		}
		if (strVal.length() > 0) {
			strVal = strVal.substring(0, strVal.length() - 1);
			strLink += strVal;
		} else {
			strLink += "无";
		}
		strLink += "\n　　亲缘交通：";
		strVal = "";
		// A pair is listed only when both grades from IsQinYuan are above 0.
		for (i = 0; i < 3; i++) {
			for (j = i + 1; j < 4; j++) {
				IsQinYuan(m_info.GzEx[i].gua, m_info.GzEx[j].gua, iRet);
				if ((iRet[0] > 0) && (iRet[1] > 0)) {
					strVal += String.format("%s%s(%s-%s)，", chDate[i],
							chDate[j], chQin[iRet[0]], chQin[iRet[1]]);
				}
			}
		}
		if (strVal.length() > 0) {
			strVal = strVal.substring(0, strVal.length() - 1);
			strLink += strVal;
		} else {
			strLink += "无";
		}
		strLink += "\n　　七星打劫：";
		strVal = "";
		for (i = 0; i < 3; i++) {
			for (j = i + 1; j < 4; j++) {
				val1 = IJieGua[m_info.GzEx[i].gua];
				val2 = IJieGua[m_info.GzEx[j].gua];
				// Both gua need a partner, and each must be the other's partner.
				if ((val1 != -1) && (val2 != -1)) {
					if ((val1 == m_info.GzEx[j].gua)
							&& (val2 == m_info.GzEx[i].gua)) {
						strVal += String.format("%s%s打劫，", chDate[i],
								chDate[j]);
					}
				}
			}
		}
		if (strVal.length() > 0) {
			strVal = strVal.substring(0, strVal.length() - 1);
			strLink += strVal;
		} else {
			strLink += "无";
		}
		strLink += "\n　　生克进退：";
		strTmp[0] = "进神(";
		strTmp[1] = "退神(";
		// Skips i == 2 by stepping to 3, so year, month and hour are each compared with the day.
		for (i = 0; i < 4; i++) {
			if (i == 2)
				i++;
			// Element difference mod 5 against the day: 3 or 4 goes to 进神, 1 or 2 to 退神, 0
			// nowhere. Day element 1, year element 0 gives -1+5 = 4.
			val1 = HeWuXing[m_info.GzEx[i].wu % 9]
					- HeWuXing[m_info.GzEx[2].wu % 9];
			if (val1 < 0)
				val1 += 5;
			if ((val1 == 4) || (val1 == 3)) {
				strTmp[0] += String
						.format("%s%s日、", chDate[i], chJinTui[val1]);
			}
			if ((val1 == 1) || (val1 == 2)) {
				strTmp[1] += String
						.format("%s%s日、", chDate[i], chJinTui[val1]);
			}
		}
		// Empty lists become empty strings so only filled ones are joined.
		if (strTmp[0].length() > 3) {
			strTmp[0] = strTmp[0].substring(0, strTmp[0].length() - 1);
			strTmp[0] += ")，";
		} else {
			strTmp[0] = "";
		}
		if (strTmp[1].length() > 3) {
			strTmp[1] = strTmp[1].substring(0, strTmp[1].length() - 1);
			strTmp[1] += ")，";
		} else {
			strTmp[1] = "";
		}
		strVal = strTmp[0] + strTmp[1];
		if (strVal.length() > 0) {
			strVal = strVal.substring(0, strVal.length() - 1);
			strLink += strVal;
		} else {
			strLink += "无";
		}
		strLink += "\n\n";
		m_strLink += strLink;

		// The order of these calls fixes the order of sections in the report.
		Explain_ZhuShan();
		Explain_ZhuRi();
		Explain_ShanRi();
	}

	/**
	 * 命主和日课关系分析
	 */
	private void Explain_ZhuRi() {
		// Appends the owner-versus-pillars section: the owner's expanded value is compared with
		// each of the four pillars, one list entry per matching pillar.
		int i, j, val1, val2;
		String[] strTmp = new String[3];
		short[] iRet = new short[3];
		String strLink = "主命和日课关系：\n　　卦运交通：", strVal = "";
		// 同运吉格
		for (val1 = 1, i = 0; i < 4; i++) {
			if (m_info.zhuEx.yun == m_info.GzEx[i].yun)
				val1++;
		}
		// Starting at 1 and comparing with all four pillars, 5 means the owner and every pillar
		// share one yun.
		if (val1 == 5) {
			strVal += "同运吉格，";
		}
		strTmp[0] = "合数(";
		strTmp[1] = "合生成(";
		strTmp[2] = "相通(";
		// The outer loop runs once; only j varies.
		for (i = 0; i < 1; i++) {
			for (j = 0; j < 4; j++) {
				HeNumber(m_info.zhuEx, m_info.GzEx[j], 0, iRet);
				// 合数，0,一对
				if (iRet[0] != -1) {
					strTmp[0] += String.format("主%s%s、", chDate[j],
							chHe[iRet[0]]);
				}
				// 合生数，1,一对
				if (iRet[1] != -1) {
					strTmp[1] += String.format("主%s%s、", chDate[j],
							chSheng[iRet[1]]);
				}
				// 相通，2,一对
				if (iRet[2] != -1) {
					strTmp[2] += String.format("主%s通、", chDate[j]);
				}
			}
		}
		if (strTmp[0].length() > 3) {
			strTmp[0] = strTmp[0].substring(0, strTmp[0].length() - 1);
			strTmp[0] += ")，";
			strVal += strTmp[0];
		}
		if (strTmp[1].length() > 4) {
			strTmp[1] = strTmp[1].substring(0, strTmp[1].length() - 1);
			strTmp[1] += ")，";
			strVal += strTmp[1];
		}
		if (strTmp[2].length() > 3) {
			strTmp[2] = strTmp[2].substring(0, strTmp[2].length() - 1);
			strTmp[2] += ")，";
			strVal += strTmp[2];
		}
		if (strVal.length() > 0) {
			strVal = strVal.substring(0, strVal.length() - 1);
			strLink += strVal;
		} else {
			strLink += "无";
		}
		strLink += "\n　　五行交通：";
		// 一卦纯清
		strVal = "";
		for (val1 = 1, i = 0; i < 4; i++) {
			if (m_info.zhuEx.wu == m_info.GzEx[i].wu)
				val1++;
		}
		if (val1 == 5) {
			strVal += "一卦纯清，";
		}

		strTmp[0] = "合数(";
		strTmp[1] = "合生成(";
		for (i = 0; i < 1; i++) {
			for (j = 0; j < 4; j++) {
				HeNumber(m_info.zhuEx, m_info.GzEx[j], 1, iRet);
				// 合数，0,一对
				if (iRet[0] != -1) {
					strTmp[0] += String.format("主%s%s、", chDate[j],
							chHe[iRet[0]]);
				}
				// 合生数，1,一对
				if (iRet[1] != -1) {
					strTmp[1] += String.format("主%s%s、", chDate[j],
							chSheng[iRet[1]]);
				}
			}
		}
		if (strTmp[0].length() > 3) {
			strTmp[0] = strTmp[0].substring(0, strTmp[0].length() - 1);
			strTmp[0] += ")，";
			strVal += strTmp[0];
		}
		if (strTmp[1].length() > 4) {
			strTmp[1] = strTmp[1].substring(0, strTmp[1].length() - 1);
			strTmp[1] += ")，";
			strVal += strTmp[1];
		}
		if (strVal.length() > 0) {
			strVal = strVal.substring(0, strVal.length() - 1);
			strLink += strVal;
		} else {
			strLink += "无";
		}
		strLink += "\n　　亲缘交通：";
		strVal = "";
		for (i = 0; i < 1; i++) {
			for (j = 0; j < 4; j++) {
				IsQinYuan(m_info.zhuEx.gua, m_info.GzEx[j].gua, iRet);
				if ((iRet[0] > 0) && (iRet[1] > 0)) {
					strVal += String.format("主%s(%s-%s)，", chDate[j],
							chQin[iRet[0]], chQin[iRet[1]]);
				}
			}
		}
		if (strVal.length() > 0) {
			strVal = strVal.substring(0, strVal.length() - 1);
			strLink += strVal;
		} else {
			strLink += "无";
		}
		strLink += "\n　　七星打劫：";
		strVal = "";
		for (i = 0; i < 1; i++) {
			for (j = 0; j < 4; j++) {
				val1 = IJieGua[m_info.zhuEx.gua];
				val2 = IJieGua[m_info.GzEx[j].gua];
				if ((val1 != -1) && (val2 != -1)) {
					if ((val1 == m_info.GzEx[j].gua)
							&& (val2 == m_info.zhuEx.gua)) {
						strVal += String.format("主%s打劫，", chDate[j]);
					}
				}
			}
		}
		if (strVal.length() > 0) {
			strVal = strVal.substring(0, strVal.length() - 1);
			strLink += strVal;
		} else {
			strLink += "无";
		}
		strLink += "\n　　生克进退：";
		strTmp[0] = "进神(";
		strTmp[1] = "退神(";
		// Only the day is compared here, with the same 3/4 and 1/2 split as the pillar analysis.
		val1 = HeWuXing[m_info.zhuEx.wu % 9] - HeWuXing[m_info.GzEx[2].wu % 9];
		if (val1 < 0)
			val1 += 5;
		if ((val1 == 4) || (val1 == 3)) {
			strTmp[0] += String.format("主%s日、", chJinTui[val1]);
		}
		if ((val1 == 1) || (val1 == 2)) {
			strTmp[1] += String.format("主%s日、", chJinTui[val1]);
		}

		if (strTmp[0].length() > 3) {
			strTmp[0] = strTmp[0].substring(0, strTmp[0].length() - 1);
			strTmp[0] += ")，";
		} else {
			strTmp[0] = "";
		}
		if (strTmp[1].length() > 5) {
			strTmp[1] = strTmp[1].substring(0, strTmp[1].length() - 1);
			strTmp[1] += ")，";
		} else {
			strTmp[1] = "";
		}
		strVal = strTmp[0] + strTmp[1];
		if (strVal.length() > 0) {
			strVal = strVal.substring(0, strVal.length() - 1);
			strLink += strVal;
		} else {
			strLink += "无";
		}
		strLink += "\n\n";
		m_strLink += strLink;
	}

	// Builds the explanation text for the shan/ri and zhu/shan relations, and holds the
	// gua-name and basic-structure helpers.
	private void Explain_ShanRi() {
		// Appends the mountain-versus-pillars section: the checks of Explain_ZhuRi with
		// m_info.shanEx in place of the owner, entries prefixed 山.
		byte i, j;
		short[] iRet = new short[3];
		String strLink = "山家和日课关系：\n　　卦运交通：";
		String strVal = "";

		int t1 = 1;
		for (i = 0; i < 4; i++){
			if (m_info.shanEx.yun == m_info.GzEx[i].yun){
				t1 += 1;
			}
		}
		// 5 means the mountain and all four pillars share one yun.
		if (t1 == 5){
			strVal += "同运吉格，";
		}

		String[] strTmp = new String[3];

		strTmp[0] = "合数("; 
        strTmp[1] = "合生成("; 
        strTmp[2] = "相通(";

		for (i = 0; i < 1; i++) {
			for (j = 0; j < 4; j++) {
				HeNumber(m_info.shanEx, m_info.GzEx[j], 0, iRet);
				if (iRet[0] != -1) {
					strTmp[0] += String.format("山%s%s、", chDate[j], chHe[iRet[0]]);
				}
				if (iRet[1] != -1) {
					strTmp[1] += String.format("山%s%s、", chDate[j], chSheng[iRet[1]]);
				}
				if (iRet[2] != -1) {
					strTmp[2] += String.format("山%s通、", chDate[j]);
				}
			}
		}

		if (strTmp[0].length() > 3){
			strTmp[0] = strTmp[0].substring(0, strTmp[0].length() - 1);
			strTmp[0] += ")，";
			strVal += strTmp[0];
		}
		if (strTmp[1].length() > 4){
			strTmp[1] = strTmp[1].substring(0, strTmp[1].length() - 1);
			strTmp[1] += ")，";
			strVal += strTmp[1];
		}
		if (strTmp[2].length() > 3){
			strTmp[2] = strTmp[2].substring(0, strTmp[2].length() - 1);
			strTmp[2] += ")，";
			strVal += strTmp[2];
		}
		if (strVal.length() > 0){
			strVal = strVal.substring(0, strVal.length() - 1);
			strLink += strVal;
		}
		else{
			strLink += "无";
		}

		strLink += "\n　　五行交通：";

		strVal = "";
		t1 = 1;
		for (i = 0; i < 4; i++){
			if (m_info.shanEx.wu == m_info.GzEx[i].wu){
				t1 += 1;
			}
		}
		if (t1 == 5)
		{
			strVal += "一卦纯清，";
		}

		strTmp[0] = "合数("; 
		strTmp[1] = "合生成("; 
		
		for (i = 0; i < 1; i++) {
			for (j = 0; j < 4; j++) {
				HeNumber(m_info.shanEx, m_info.GzEx[j], 1, iRet);
				if (iRet[0] != -1) {
					strTmp[0] += String.format("山%s%s、", chDate[j], chHe[iRet[0]]);
				}
				if (iRet[1] != -1) {
					strTmp[1] += String.format("山%s%s、", chDate[j], chSheng[iRet[1]]);
				}
			}
		}
		
		if (strTmp[0].length() > 3){
			strTmp[0] = strTmp[0].substring(0, strTmp[0].length() - 1);
			strTmp[0] += ")，";
			strVal += strTmp[0];
		}
		if (strTmp[1].length() > 4){
			strTmp[1] = strTmp[1].substring(0, strTmp[1].length() - 1);
			strTmp[1] += ")，";
			strVal += strTmp[1];
		}
		if (strVal.length() > 0){
			strVal = strVal.substring(0, strVal.length() - 1);
			strLink += strVal;
		}
		else{
			strLink += "无";
		}

		strLink += "\n　　亲缘交通：";

		strVal = "";
		for (i = 0; i < 1; i++) {
			for (j = 0; j < 4; j++) {
				IsQinYuan(m_info.shanEx.gua, m_info.GzEx[j].gua, iRet);
				if ((iRet[0] > 0) && (iRet[1] > 0)) {
					strVal += String.format("山%s(%s-%s)，", chDate[j], chQin[iRet[0]], chQin[iRet[1]]);
				}
			}
		}

		if (strVal.length() > 0){
			strVal = strVal.substring(0, strVal.length() - 1);
			strLink += strVal;
		}
		else{
			strLink += "无";
		}

		strLink += "\n　　七星打劫：";

		strVal = "";
		for (i = 0; i < 1; i++) {
			for (j = 0; j < 4; j++) {
				// Mountain and pillar must name each other in IJieGua.
				t1 = IJieGua[m_info.shanEx.gua];
				int t2 = IJieGua[m_info.GzEx[j].gua];
				if ((t1 != -1) && (t2 != -1)){
					if (t1 == m_info.GzEx[j].gua && t2 == m_info.shanEx.gua){
						strVal += String.format("山%s打劫，", chDate[j]);
					}
				}
			}
		}
		if (strVal.length() > 0){
			strVal = strVal.substring(0, strVal.length() - 1);
			strLink += strVal;
		}
		else{
			strLink += "无";
		}

		strLink += "\n　　生克进退：";

		strTmp[0] = "进神(";
		strTmp[1] = "退神(";

		// Mountain element against the day only.
		t1 = HeWuXing[m_info.shanEx.wu % 9] - HeWuXing[m_info.GzEx[2].wu % 9];

		if (t1 < 0) {
			t1 += 5;
		}

		if ((t1 == 4) || (t1 == 3)){
			strTmp[0] += String.format("山%s日、", chJinTui[t1]);
		}
		if ((t1 == 1) || (t1 == 2)){
			strTmp[1] += String.format("山%s日、", chJinTui[t1]);
		}

		if (strTmp[0].length() > 3){
			strTmp[0] = strTmp[0].substring(0, strTmp[0].length() - 1);
			strTmp[0] += ")，";
		}
		else{
			strTmp[0] = "";
		}
		if (strTmp[1].length() > 3){
			strTmp[1] = strTmp[1].substring(0, strTmp[1].length() - 1);
			strTmp[1] += ")，";
		}
		else{
			strTmp[1] = "";
		}

		strVal = strTmp[0] + strTmp[1];

		if (strVal.length() > 0){
			strVal = strVal.substring(0, strVal.length() - 1);
			strLink += strVal;
		}
		else{
			strLink += "无";
		}
		strLink += "\n\n";

		this.m_strLink += strLink;
	}

	/**
	 * Appends the owner-versus-mountain section: a single pair, so each check yields at most one
	 * label and no pillar names.
	 */
	private void Explain_ZhuShan() {
		short[] iRet = new short[3];
		String strLink = "主命和山家关系：\n　　卦运交通：";
		String strVal = "";

		String[] strTmp = new String[3];
		// Parts start empty here, so a non-empty part means a match; 、 is added and the last one
		// cut.
		strTmp[0] = "";
		strTmp[1] = "";
		strTmp[2] = "";

		HeNumber(m_info.zhuEx, m_info.shanEx, 0, iRet);

		if (iRet[0] != -1) {
			strTmp[0] += String.format("%s", chHe[iRet[0]]);
		}
		if (iRet[1] != -1) {
			strTmp[1] += String.format("%s", chSheng[iRet[1]]);
		}
		if (iRet[2] != -1) {
			strTmp[2] += "相通";
		}

		if (strTmp[0].length() > 0){
			strTmp[0] += "、";
			strVal += strTmp[0];
		}
		if (strTmp[1].length() > 0){
			strTmp[1] += "、";
			strVal += strTmp[1];
		}
		if (strTmp[2].length() > 0){
			strTmp[2] += "、";
			strVal += strTmp[2];
		}
		if (strVal.length() > 0){
			strVal = strVal.substring(0, strVal.length() - 1);
			strLink += strVal;
		}
		else{
			strLink += "无";
		}

		strLink += "\n　　五行交通：";
		strVal = "";

		strTmp[0] = "";
		strTmp[1] = "";

		HeNumber(m_info.zhuEx, m_info.shanEx, 1, iRet);

		if (iRet[0] != -1) {
			strTmp[0] += String.format("%s", chHe[iRet[0]]);
		}
		if (iRet[1] != -1) {
			strTmp[1] += String.format("%s", chSheng[iRet[1]]);
		}

		if (strTmp[0].length() > 0){
			strTmp[0] += "、";
			strVal += strTmp[0];
		}
		if (strTmp[1].length() > 0){
			strTmp[1] += "、";
			strVal += strTmp[1];
		}
		if (strVal.length() > 0){
			strVal = strVal.substring(0, strVal.length() - 1);
			strLink += strVal;
		}
		else{
			strLink += "无";
		}
		strLink += "\n　　亲缘交通：";

		strVal = "";
		// Related only when both grades are above 0; prints the two grade names.
		IsQinYuan(m_info.zhuEx.gua, m_info.shanEx.gua, iRet);
		if ((iRet[0] > 0) && (iRet[1] > 0)){
			strVal += String.format("%s-%s", chQin[iRet[0]], chQin[iRet[1]]);
		}
		if (strVal.length() > 0){
			strLink += strVal;
		}
		else{
			strLink += "无";
		}

		strLink += "\n　　七星打劫：";
		strVal = "";

		// Owner and mountain must name each other in IJieGua.
		int t1 = IJieGua[m_info.zhuEx.gua];
		int t2 = IJieGua[m_info.shanEx.gua];
		if ((t1 != -1) && (t2 != -1)){
			if (t1 == m_info.shanEx.gua && t2 == m_info.zhuEx.gua){
				strVal += "存在打劫";
			}
		}
		if (strVal.length() > 0){
			strLink += strVal;
		}
		else{
			strLink += "无";
		}
		strLink += "\n\n";

		this.m_strLink += strLink;
	}

	/**
	 * Turns a gua name into a six-character pattern in F_guali.zg (bg gets the same, so no moving
	 * lines), copies the date and pillar indices of the current style into F_guali and F_gua, then
	 * runs PaiGua. Two characters of the name pick two trigrams from the list x.
	 */
	private void GuaName_Cal(String sName) {
		// Trigram characters in index order 0..7; the index is what Global.G_zugua receives.
		String[] x = { "天", "泽", "火", "雷", "风", "水", "山", "地" };
		char[] chTemp = new char[4];
		char[] Azg = new char[7];
		char[] Abg = new char[7];
		int i, j, k, ind;
		boolean bChunGua;

		// a name like "X为Y" stands for the doubled trigram Y
		if (sName.substring(1, 2).compareTo("为") == 0)
		{
			bChunGua = true;
		}
		else
		{
			bChunGua = false;
		}
		String stmp,str1;
		stmp = sName;
		if (bChunGua == true)
		{
			// Last character doubled into str1.
			String str2 = stmp.substring(stmp.length() - 1, stmp.length());
			str1 = str2 + str2;
		}
		else
		{
			// Otherwise the first two characters name the two trigrams.
			str1 = stmp.substring(0, 2);
		}
		ind = 0;
		// First trigram fills slots 0..2, second 3..5; a character not in x leaves its three slots
		// at zero chars.
		for (j = 1; j <= 2; j++)
		{
			for (i = 0; i <= 7; i++)
			{
				if (str1.substring(j - 1, j).compareTo(x[i]) == 0)
				{
					Global.G_zugua((short)i, chTemp);
					for (k = 0; k < 3; k++)
					{
						Azg[ind + k] = chTemp[k];
					}
					ind += 3;
					break;
				}
			}

		}
		// Slot 6 ends the pattern for the string helpers.
		Azg[6] = '\0';
		for (k = 0; k < 7; k++)
		{
			Abg[k] = Azg[k];
		}
		for (i = 0; i < 7; i++)
		{
			F_guali.zg[i] = Azg[i];
			F_guali.bg[i] = Abg[i];
		}
		// iStyle 0 takes the main input's date and GetGz indices; PaiGua needs Gz[2] for the
		// labels.
		if (m_input.iStyle == 0)
		{
			F_guali.nlorgl = m_input.nlorgl;
			F_guali.nlrun = m_input.nlrun;
			F_guali.sex = m_input.sex;
			for (i = 0; i < 5; i++)
			{
				F_guali.date[i] = m_input.date[i];
				if (i < 4)
				{
					F_gua.Gz[i] = m_info.Gz[i];
				}
			}
		}
		// iStyle 2 takes the site chart's date, already Gregorian, and its indices from m_info.em;
		// any other style leaves the previous date and indices.
		if (m_input.iStyle == 2)
		{
			F_guali.nlorgl = false;
			F_guali.nlrun = m_input.eIn.nlRun;
			F_guali.sex = m_input.sex;
			for (i = 0; i < 5; i++)
			{
				F_guali.date[i] = m_input.eIn.gDate[i];
				if (i < 4)
				{
					F_gua.Gz[i] = m_info.em.Gz[i];
				}
			}
		}
		// Restores the first start branch before layout.
		Lqcy[0]=1;
		PaiGua();
		return;
	}

	/**
	 * Expands a sixty-cycle index from Global.GanZhirange: column 0 wu, 1 gua, 2 yun, 3 gong, with
	 * wu and yun of 0 stored as 9. ganZhi is stored mod 60 but the table is read with the full
	 * index, so indices from 60 up (as from Shanrange or GuaToGanZhi, which scans 120 rows) keep
	 * their own row.
	 */
	public void FullBasicStruct(int ganZhi, TBasicStruct pStruct) {
		pStruct.ganZhi = (byte) (ganZhi % 60);
		pStruct.wu = Global.GanZhirange[ganZhi][0];
		if (pStruct.wu == 0){
			pStruct.wu = 9;
		}
		pStruct.gua = Global.GanZhirange[ganZhi][1];
		pStruct.yun = Global.GanZhirange[ganZhi][2];
		if (pStruct.yun == 0){
			pStruct.yun = 9;
		}
		pStruct.gong = Global.GanZhirange[ganZhi][3];

		// optional overrides for four specific gan-zhi values
		if (m_set.iJiaZi == 1) {
			// With iJiaZi 1, indices 1, 31, 27 and 57 get fixed wu, gua and yun; gong stays from
			// the table.
			if (ganZhi == 1){
				pStruct.wu = 1;
				pStruct.gua = 57;
				pStruct.yun = 8;
			}
			if (ganZhi == 31){
				pStruct.wu = 9;
				pStruct.gua = 1;
				pStruct.yun = 8;
			}
			if (ganZhi == 27){
				pStruct.wu = 4;
				pStruct.gua = 44;
				pStruct.yun = 2;
			}
			if (ganZhi == 57){
				pStruct.wu = 6;
				pStruct.gua = 20;
				pStruct.yun = 2;
			}
		}
	}

	/**
	 * Same expansion without the iJiaZi overrides, used for the swapped results in
	 * Cal_ChouGuaInfo.
	 */
	public void FullBasicStruct_Two(int ganZhi, TBasicStruct pStruct) {
		pStruct.ganZhi = (byte) (ganZhi % 60);
		pStruct.wu = Global.GanZhirange[ganZhi][0];
		if (pStruct.wu == 0){
			pStruct.wu = 9;
		}
		pStruct.gua = Global.GanZhirange[ganZhi][1];
		pStruct.yun = Global.GanZhirange[ganZhi][2];
		if (pStruct.yun == 0){
			pStruct.yun = 9;
		}
		pStruct.gong = Global.GanZhirange[ganZhi][3];
	}

	/**
	 * Returns the first of 120 table rows whose gua column equals iGua, or 0 when none does.
	 */
	private int GuaToGanZhi(int iGua) {
		int iRet = 0;
		for (int i = 0; i < 120; i++) {
			if (iGua == Global.GanZhirange[i][1]) {
				iRet = i;
				break;
			}
		}
		return iRet;
	}


    /**
     * Main entry: copies the input, sends style 2 to Run_Example, otherwise converts the date,
     * builds indices and expansions, writes both reports and the 64 digit triples for DrawShenShu.
     * Returns false only when DateConvert rejects the date, with m_errMsg set.
     */
    public boolean Run(TKeInput pInput) {
        // Settings load before the copy so iJiaZi and iDate are current for everything below.
        ReadSet();
        this.m_input.CopyData(pInput);
        if (this.m_input.iStyle == 2) {
            return this.Run_Example();
        }
        if (!this.DateConvert()) {
            return false;
        }
        this.GetGz();
        // Owner index from the birth year by the year offset: 1984 gives (1984+897) % 60 = 1.
        this.m_info.zhuGz = (short)((this.m_input.shengNian + 897) % 60);
        // Mountain index from the mountain and its sub-choice; column 4 of its table row gives the
        // 元神 index.
        this.m_info.shanGz = Global.Shanrange[this.m_input.shan][this.m_input.gua];
        this.m_info.yuanChen = Global.GanZhirange[this.m_info.shanGz][4];
        int i = 0;
        // Expansions must exist before LinkKePan and LinkDecString read them.
        while (i < 4) {
            this.FullBasicStruct(this.m_info.Gz[i], this.m_info.GzEx[i]);
            ++i;
        }
        this.FullBasicStruct(this.m_info.shanGz, this.m_info.shanEx);
        this.FullBasicStruct(this.m_info.zhuGz, this.m_info.zhuEx);
        this.FullBasicStruct(this.m_info.yuanChen, this.m_info.yuanChenEx);
        this.LinkKePan();
        this.LinkDecString();
        // Year branch and its opposite six branches on: branch 1 gives 7.
        int iZhi = this.m_info.Gz[0] % 12;
        String strLink = String.format("\u5e38\u7528\u795e\u715e\uff1a\n1:\u592a\u5c81-%s\uff0c\u5c81\u7834-%s\u3002\n", new Object[]{Global.Dizhi[iZhi], Global.Dizhi[(iZhi + 6) % 12]});
        // Month branch plus six, wrapped.
        int iMonthBreak = (this.m_info.Gz[1] % 12 + 6) % 12;
        strLink = String.valueOf(strLink) + String.format("2:\u6708\u7834-%s\u3002\n", new Object[]{Global.Dizhi[iMonthBreak]});
        // Start of three consecutive branches from the branch mod 4: branch 1 gives 9-3 = 6 and
        // lists 6, 7, 8; branch 0 gives 9; branch 3 gives 0 and lists 0, 1, 2.
        int iZhi2 = 9 - iZhi % 4 * 3;
        int iZhi3 = 9 - this.m_info.Gz[1] % 12 % 4 * 3;
        strLink = String.valueOf(strLink) + String.format("3:\u5e74\u4e09\u715e-%s\u3001%s\u3001%s\u65b9\u3002\n", new Object[]{Global.Dizhi[iZhi2], Global.Dizhi[(iZhi2 + 1) % 12], Global.Dizhi[(iZhi2 + 2) % 12]});
        strLink = String.valueOf(strLink) + String.format("4:\u6708\u4e09\u715e-%s\u3001%s\u3001%s\u65b9\u3002\n\n", new Object[]{Global.Dizhi[iZhi3], Global.Dizhi[(iZhi3 + 1) % 12], Global.Dizhi[(iZhi3 + 2) % 12]});
        this.m_strLink = String.valueOf(this.m_strLink) + strLink;
        // Second report: relation analysis plus this list; m_strLink is then cleared.
        this.m_strOut[1] = this.m_strLink;
        this.m_strLink = "";
        // Third value of each triple, taken from the same index as the digits.
        byte[] iXiang = new byte[]{1, 6, 7, 2, 8, 3, 4, 9};
        byte[] bTxt1 = new byte[8];
        byte[] bTxt2 = new byte[8];
        // Two eight-digit numbers chosen by the s_guaInd row and s_yun column; index [1] feeds
        // column 0 of iShu and [0] column 1.
        int iRnd1 = Global.iShenShu[this.m_input.s_guaInd][1][this.m_input.s_yun];
        int iRnd2 = Global.iShenShu[this.m_input.s_guaInd][0][this.m_input.s_yun];
        // split both eight-digit numbers into their decimal digits
        int iTwo = 10000000;
        i = 0;
        while (i < 8) {
            // Worked: 12345678 gives the digits 1 to 8 as the divisor falls from 10000000 to 1.
            bTxt1[i] = (byte)(iRnd1 / iTwo);
            bTxt2[i] = (byte)(iRnd2 / iTwo);
            iRnd1 -= bTxt1[i] * iTwo;
            iRnd2 -= bTxt2[i] * iTwo;
            iTwo /= 10;
            ++i;
        }
        // walk forward through the digits for the first half, backward for the second
        int iStep = 1;
        int iInd = 0;
        i = 0;
        while (i < 64) {
            this.m_info.iShu[i][0] = bTxt1[iInd];
            this.m_info.iShu[i][1] = bTxt2[iInd];
            this.m_info.iShu[i][2] = iXiang[iInd];
            // Rows 0..31 take digits 0..7 four times; at row 31 the step turns to -1 and iInd is
            // raised first, so row 32 reuses digit 7 and rows 32..63 run 7 down to 0 four times.
            if (i == 31) {
                iStep = -1;
                ++iInd;
            }
            iInd = (iInd + iStep + 8) % 8;
            ++i;
        }
        // Separate mountain choice for the round chart; its expansion gives the centre gua and
        // yun.
        this.m_info.shanXieGz = Global.Shanrange[this.m_input.s_shan][this.m_input.s_gua];
        this.FullBasicStruct(this.m_info.shanXieGz, this.m_info.shanXieEx);
        return true;
    }

    /**
     * Returns the sixty-cycle index of the gua facing iShanGua: the entry half-way round
     * Global.iGua64, laid out by GuaName_Cal and placed by Qgg. As a side effect F_guali and F_gua
     * now hold that facing gua.
     */
    private int Cal_Example_XiangGua_GanZhi(int iShanGua) {
        int i;
        int iXiang64;
        int iTag = 0;
        char[] cBuf = new char[7];
        short[] nOne = new short[1];
        short[] nTwo = new short[1];
        // Each name in C64GuaJ is unique, so this lookup returns iShanGua itself.
        String stmp = C64GuaJ[iShanGua];
        i = 0;
        while (i < 64) {
            if (stmp.compareTo(C64GuaJ[i]) == 0) {
                iTag = i;
                break;
            }
            ++i;
        }
        i = 0;
        while (i < 64 && Global.iGua64[i] != iTag) {
            ++i;
        }
        // Half of 64 on, wrapping: position 40 gives position 8.
        int iXiangGua = Global.iGua64[(i + 32) % 64];
        GuaName_Cal(Global.C64gua[iXiangGua]);
        System.arraycopy(this.F_guali.zg, 0, cBuf, 0, this.F_guali.zg.length);
        // Qgg gets a copy; palace and step give the gua index palace*8 + step - 1, e.g. palace 2,
        // step 3 gives 18.
        iTag = (byte) this.Qgg(cBuf, nOne, nTwo);
        iXiang64 = (byte) nOne[0] - 1;
        return this.GuaToGanZhi(iTag * 8 + iXiang64);
    }

    /**
     * Site-chart path of Run: checks the date, builds the four pillar indices of m_info.em and
     * expands every filled input slot: nine 福主, three 仙命, the sitting mountain and its facing gua,
     * and three each of laiLong, laiShui, quShui and feng. Slots marked -1 are skipped.
     */
    public boolean Run_Example() {
        int j;
        TExample_Input pData = this.m_input.eIn;
        TExampleInfo pInfo = this.m_info.em;
        if (!this.DateConvert_Example()) {
            return false;
        }
        this.GetGz_Example();
        int i = 0;
        while (i < 9) {
            j = pData.iFuZhu[i];
            if (j != -1) {
                // Birth year to index as in Run: 1984 gives 1; the added 6000 keeps early years
                // positive.
                pInfo.fuZhuGz[i] = (short)((j + 897 + 6000) % 60);
                this.FullBasicStruct(pInfo.fuZhuGz[i], pInfo.fuZhuEx[i]);
            } else {
                // -1 marks an empty 福主 slot for DrawPan_Example and SelIndexCalGua_Example.
                pInfo.fuZhuGz[i] = -1;
            }
            ++i;
        }
        i = 0;
        while (i < 3) {
            // Empty 仙命 slots keep their previous values; DrawPan_Example skips them by the input
            // value.
            j = pData.iXianMing[i];
            if (j != -1) {
                pInfo.xianMingGz[i] = (short)((j + 897 + 6000) % 60);
                this.FullBasicStruct(pInfo.xianMingGz[i], pInfo.xianMingEx[i]);
            }
            ++i;
        }
        pInfo.zuoShanGz = Global.Shanrange[pData.zuo][pData.zuoGua];
        this.FullBasicStruct(pInfo.zuoShanGz, pInfo.zuoShanEx);
        // Facing gua from the sitting gua; this call also changes F_guali and F_gua.
        j = this.Cal_Example_XiangGua_GanZhi(pInfo.zuoShanEx.gua);
        this.FullBasicStruct(j, pInfo.xiangShouEx);
        i = 0;
        while (i < 3) {
            // Each list entry is expanded only when chosen; mountain and sub-choice pick the row.
            if (pData.laiLong[i] != -1) {
                pInfo.laiLongGz[i] = Global.Shanrange[pData.laiLong[i]][pData.laiLongGua[i]];
                this.FullBasicStruct(pInfo.laiLongGz[i], pInfo.laiLongEx[i]);
            }
            if (pData.laiShui[i] != -1) {
                pInfo.laiShuiGz[i] = Global.Shanrange[pData.laiShui[i]][pData.laiShuiGua[i]];
                this.FullBasicStruct(pInfo.laiShuiGz[i], pInfo.laiShuiEx[i]);
            }
            if (pData.quShui[i] != -1) {
                pInfo.quShuiGz[i] = Global.Shanrange[pData.quShui[i]][pData.quShuiGua[i]];
                this.FullBasicStruct(pInfo.quShuiGz[i], pInfo.quShuiEx[i]);
            }
            if (pData.feng[i] != -1) {
                pInfo.fengGz[i] = Global.Shanrange[pData.feng[i]][pData.fengGua[i]];
                this.FullBasicStruct(pInfo.fengGz[i], pInfo.fengEx[i]);
            }
            ++i;
        }
        i = 0;
        // Pillar expansions last, from the indices GetGz_Example wrote.
        while (i < 4) {
            this.FullBasicStruct(pInfo.Gz[i], pInfo.GzEx[i]);
            ++i;
        }
        return true;
    }

    /**
     * Scores the four pillars against m_sIn.ri: each enabled flag whose test passes adds one. With
     * iCount above 0, bStyle 1 needs the score to equal iCount and bStyle 0 any score; iCount 0
     * always gives false.
     */
    private boolean Check_RiKe() {
        int i;
        int[] iTmp = new int[3];
        short[] iRet = new short[3];
        int iScore = 0;
        // All four yun equal or all four wu equal.
        if (this.m_sIn.ri.tShu) {
            int iTuo = 1;
            int iWu = 1;
            i = 1;
            while (i < 4) {
                if (this.m_info.GzEx[0].yun == this.m_info.GzEx[i].yun) {
                    ++iTuo;
                }
                ++i;
            }
            i = 1;
            while (i < 4) {
                if (this.m_info.GzEx[0].wu == this.m_info.GzEx[i].wu) {
                    ++iWu;
                }
                ++i;
            }
            if (iTuo == 4 || iWu == 4) {
                ++iScore;
            }
        }
        iTmp[0] = 0;
        iTmp[1] = 0;
        iTmp[2] = 0;
        i = 0;
        // Counts across both styles: iTmp[0] sums, iTmp[1] pair labels, iTmp[2] links.
        while (i < 3) {
            int j = i + 1;
            while (j < 4) {
                this.HeNumber(this.m_info.GzEx[i], this.m_info.GzEx[j], 0, iRet);
                if (iRet[0] != -1) {
                    ++iTmp[0];
                }
                if (iRet[1] != -1) {
                    ++iTmp[1];
                }
                if (iRet[2] != -1) {
                    ++iTmp[2];
                }
                ++j;
            }
            ++i;
        }
        i = 0;
        while (i < 3) {
            int j = i + 1;
            while (j < 4) {
                this.HeNumber(this.m_info.GzEx[i], this.m_info.GzEx[j], 1, iRet);
                if (iRet[0] != -1) {
                    ++iTmp[0];
                }
                if (iRet[1] != -1) {
                    ++iTmp[1];
                }
                ++j;
            }
            ++i;
        }
        // A flag scores once however many pairs matched.
        if (this.m_sIn.ri.hShu && iTmp[0] > 0) {
            ++iScore;
        }
        if (this.m_sIn.ri.hCheng && iTmp[1] > 0) {
            ++iScore;
        }
        if (this.m_sIn.ri.xTong && iTmp[2] > 0) {
            ++iScore;
        }
        iTmp[0] = 0;
        i = 0;
        while (i < 3) {
            int j = i + 1;
            while (j < 4) {
                // Pairs count as related only when both grades are above 0.
                this.IsQinYuan(this.m_info.GzEx[i].gua, this.m_info.GzEx[j].gua, iRet);
                if (iRet[0] > 0 && iRet[1] > 0) {
                    ++iTmp[0];
                }
                ++j;
            }
            ++i;
        }
        if (this.m_sIn.ri.qYuan && iTmp[0] > 0) {
            ++iScore;
        }
        iTmp[0] = 0;
        i = 0;
        while (i < 3) {
            int j = i + 1;
            while (j < 4) {
                // Mutual partners in IJieGua, as in LinkDecString.
                int iGua = IJieGua[this.m_info.GzEx[i].gua];
                int iGua2 = IJieGua[this.m_info.GzEx[j].gua];
                if (iGua != -1 && iGua2 != -1 && iGua == this.m_info.GzEx[j].gua && iGua2 == this.m_info.GzEx[i].gua) {
                    ++iTmp[0];
                }
                ++j;
            }
            ++i;
        }
        if (this.m_sIn.ri.dJie && iTmp[0] > 0) {
            ++iScore;
        }
        iTmp[0] = 0;
        iTmp[1] = 0;
        i = 0;
        // Year, month and hour against the day, skipping i == 2.
        while (i < 4) {
            int iTmpTwo;
            if (i == 2) {
                ++i;
            }
            if ((iTmpTwo = HeWuXing[this.m_info.GzEx[i].wu % 9] - HeWuXing[this.m_info.GzEx[2].wu % 9]) < 0) {
                iTmpTwo += 5;
            }
            if (iTmpTwo == 4 || iTmpTwo == 3) {
                ++iTmp[0];
            }
            if (iTmpTwo == 1 || iTmpTwo == 2) {
                ++iTmp[1];
            }
            ++i;
        }
        // Needs at least one 3/4 difference and no 1/2 difference.
        if (this.m_sIn.ri.sKe && iTmp[0] > 0 && iTmp[1] == 0) {
            ++iScore;
        }
        boolean bRet = false;
        if (this.m_sIn.ri.iCount > 0) {
            if (this.m_sIn.ri.bStyle == 1 && iScore == this.m_sIn.ri.iCount) {
                bRet = true;
            }
            if (this.m_sIn.ri.bStyle == 0 && iScore > 0) {
                bRet = true;
            }
        }
        return bRet;
    }

    /**
     * Single test chosen by m_sIn.ri.iSelInd on the four pillars; any other value returns false.
     */
    private boolean Check_RiKe_Oem() {
        // Lower members of the yun pairs tested in case 5: (1,3), (2,4), (6,8), (7,9).
        byte[] iGuRou = new byte[]{1, 2, 6, 7};
        int[] iTemp = new int[2];
        short[] iRet = new short[2];
        boolean bRet = false;
        // Case 0: all four wu equal.
        if (this.m_sIn.ri.iSelInd == 0) {
            int iWu = 1;
            for (int i = 1; i < 4; ++i) {
                if (this.m_info.GzEx[0].wu != this.m_info.GzEx[i].wu) continue;
                ++iWu;
            }
            if (iWu == 4) {
                bRet = true;
            }
        }
        // Case 1: all wu drawn from a pair summing to 10, both members present: n = 1..4 gives
        // (1,9), (2,8), (3,7), (4,6). Wu 3, 7, 7, 3 passes; a wu of 5 never fits.
        if (this.m_sIn.ri.iSelInd == 1) {
            int n = 1;
            while (n <= 4) {
                iTemp[0] = n;
                iTemp[1] = 10 - iTemp[0];
                iRet[0] = 0;
                iRet[1] = 0;
                int i = 0;
                while (i < 4) {
                    if (this.m_info.GzEx[i].wu == iTemp[0]) {
                        ++iRet[0];
                    }
                    if (this.m_info.GzEx[i].wu == iTemp[1]) {
                        ++iRet[1];
                    }
                    ++i;
                }
                if (iRet[0] + iRet[1] == 4 && iRet[0] > 0 && iRet[1] > 0) {
                    bRet = true;
                    break;
                }
                ++n;
            }
        }
        // Case 2: pairs five apart, (1,6), (2,7), (3,8), (4,9).
        if (this.m_sIn.ri.iSelInd == 2) {
            int n = 1;
            while (n <= 4) {
                iTemp[0] = n;
                iTemp[1] = iTemp[0] + 5;
                iRet[0] = 0;
                iRet[1] = 0;
                int i = 0;
                while (i < 4) {
                    if (this.m_info.GzEx[i].wu == iTemp[0]) {
                        ++iRet[0];
                    }
                    if (this.m_info.GzEx[i].wu == iTemp[1]) {
                        ++iRet[1];
                    }
                    ++i;
                }
                if (iRet[0] + iRet[1] == 4 && iRet[0] > 0 && iRet[1] > 0) {
                    bRet = true;
                    break;
                }
                ++n;
            }
        }
        // Case 3: all four yun equal.
        if (this.m_sIn.ri.iSelInd == 3) {
            int iYun = 1;
            for (int i = 1; i < 4; ++i) {
                if (this.m_info.GzEx[0].yun != this.m_info.GzEx[i].yun) continue;
                ++iYun;
            }
            if (iYun == 4) {
                bRet = true;
            }
        }
        // Case 4: yun pairs summing to 10, as in case 1.
        if (this.m_sIn.ri.iSelInd == 4) {
            int n = 1;
            while (n <= 4) {
                iTemp[0] = n;
                iTemp[1] = 10 - iTemp[0];
                iRet[0] = 0;
                iRet[1] = 0;
                int i = 0;
                while (i < 4) {
                    if (this.m_info.GzEx[i].yun == iTemp[0]) {
                        ++iRet[0];
                    }
                    if (this.m_info.GzEx[i].yun == iTemp[1]) {
                        ++iRet[1];
                    }
                    ++i;
                }
                if (iRet[0] + iRet[1] == 4 && iRet[0] > 0 && iRet[1] > 0) {
                    bRet = true;
                    break;
                }
                ++n;
            }
        }
        // Case 5: yun pairs two apart, from iGuRou.
        if (this.m_sIn.ri.iSelInd == 5) {
            int n = 1;
            while (n <= 4) {
                iTemp[0] = iGuRou[n - 1];
                iTemp[1] = iTemp[0] + 2;
                iRet[0] = 0;
                iRet[1] = 0;
                int i = 0;
                while (i < 4) {
                    if (this.m_info.GzEx[i].yun == iTemp[0]) {
                        ++iRet[0];
                    }
                    if (this.m_info.GzEx[i].yun == iTemp[1]) {
                        ++iRet[1];
                    }
                    ++i;
                }
                if (iRet[0] + iRet[1] == 4 && iRet[0] > 0 && iRet[1] > 0) {
                    return true;
                }
                ++n;
            }
        }
        return bRet;
    }

    /**
     * Same scoring as Check_RiKe with the owner compared to each pillar, controlled by
     * m_sIn.zhuRi.
     */
    private boolean Check_ZhuRi() {
        int i;
        int[] iTmp = new int[3];
        short[] iRet = new short[3];
        int iScore = 0;
        if (this.m_sIn.zhuRi.tShu) {
            int iTuo = 1;
            int iWu = 1;
            i = 0;
            while (i < 4) {
                if (this.m_info.zhuEx.yun == this.m_info.GzEx[i].yun) {
                    ++iTuo;
                }
                ++i;
            }
            i = 0;
            while (i < 4) {
                if (this.m_info.zhuEx.wu == this.m_info.GzEx[i].wu) {
                    ++iWu;
                }
                ++i;
            }
            // Counts start at 1 and cover four pillars, so 5 means the owner matches all of them.
            if (iTuo == 5 || iWu == 5) {
                ++iScore;
            }
        }
        iTmp[0] = 0;
        iTmp[1] = 0;
        iTmp[2] = 0;
        i = 0;
        while (i < 1) {
            int j = 0;
            while (j < 4) {
                this.HeNumber(this.m_info.zhuEx, this.m_info.GzEx[j], 0, iRet);
                if (iRet[0] != -1) {
                    ++iTmp[0];
                }
                if (iRet[1] != -1) {
                    ++iTmp[1];
                }
                if (iRet[2] != -1) {
                    ++iTmp[2];
                }
                ++j;
            }
            ++i;
        }
        i = 0;
        while (i < 1) {
            int j = 0;
            while (j < 4) {
                this.HeNumber(this.m_info.zhuEx, this.m_info.GzEx[j], 1, iRet);
                if (iRet[0] != -1) {
                    ++iTmp[0];
                }
                if (iRet[1] != -1) {
                    ++iTmp[1];
                }
                ++j;
            }
            ++i;
        }
        if (this.m_sIn.zhuRi.hShu && iTmp[0] > 0) {
            ++iScore;
        }
        if (this.m_sIn.zhuRi.hCheng && iTmp[1] > 0) {
            ++iScore;
        }
        if (this.m_sIn.zhuRi.xTong && iTmp[2] > 0) {
            ++iScore;
        }
        iTmp[0] = 0;
        i = 0;
        while (i < 1) {
            int j = 0;
            while (j < 4) {
                this.IsQinYuan(this.m_info.zhuEx.gua, this.m_info.GzEx[j].gua, iRet);
                if (iRet[0] > 0 && iRet[1] > 0) {
                    ++iTmp[0];
                }
                ++j;
            }
            ++i;
        }
        if (this.m_sIn.zhuRi.qYuan && iTmp[0] > 0) {
            ++iScore;
        }
        iTmp[0] = 0;
        i = 0;
        while (i < 1) {
            int j = 0;
            while (j < 4) {
                int iGua = IJieGua[this.m_info.zhuEx.gua];
                int iGua2 = IJieGua[this.m_info.GzEx[j].gua];
                if (iGua != -1 && iGua2 != -1 && iGua == this.m_info.GzEx[j].gua && iGua2 == this.m_info.zhuEx.gua) {
                    ++iTmp[0];
                }
                ++j;
            }
            ++i;
        }
        if (this.m_sIn.zhuRi.dJie && iTmp[0] > 0) {
            ++iScore;
        }
        iTmp[0] = 0;
        iTmp[1] = 0;
        // Owner element against the day only.
        int iTmpTwo = HeWuXing[this.m_info.zhuEx.wu % 9] - HeWuXing[this.m_info.GzEx[2].wu % 9];
        if (iTmpTwo < 0) {
            iTmpTwo += 5;
        }
        if (iTmpTwo == 4 || iTmpTwo == 3) {
            ++iTmp[0];
        }
        if (iTmpTwo == 1 || iTmpTwo == 2) {
            ++iTmp[1];
        }
        if (this.m_sIn.zhuRi.sKe && iTmp[0] > 0 && iTmp[1] == 0) {
            ++iScore;
        }
        boolean bRet = false;
        if (this.m_sIn.zhuRi.iCount > 0) {
            if (this.m_sIn.zhuRi.bStyle == 1 && iScore == this.m_sIn.zhuRi.iCount) {
                bRet = true;
            }
            if (this.m_sIn.zhuRi.bStyle == 0 && iScore > 0) {
                bRet = true;
            }
        }
        return bRet;
    }

    /**
     * Same scoring with the mountain in place of the owner, controlled by m_sIn.shanRi.
     */
    private boolean Check_ShanRi() {
        int i;
        int[] iTmp = new int[3];
        short[] iRet = new short[3];
        int iScore = 0;
        if (this.m_sIn.shanRi.tShu) {
            int iTuo = 1;
            int iWu = 1;
            i = 0;
            while (i < 4) {
                if (this.m_info.shanEx.yun == this.m_info.GzEx[i].yun) {
                    ++iTuo;
                }
                ++i;
            }
            i = 0;
            while (i < 4) {
                if (this.m_info.shanEx.wu == this.m_info.GzEx[i].wu) {
                    ++iWu;
                }
                ++i;
            }
            if (iTuo == 5 || iWu == 5) {
                ++iScore;
            }
        }
        iTmp[0] = 0;
        iTmp[1] = 0;
        iTmp[2] = 0;
        i = 0;
        while (i < 1) {
            int j = 0;
            while (j < 4) {
                this.HeNumber(this.m_info.shanEx, this.m_info.GzEx[j], 0, iRet);
                if (iRet[0] != -1) {
                    ++iTmp[0];
                }
                if (iRet[1] != -1) {
                    ++iTmp[1];
                }
                if (iRet[2] != -1) {
                    ++iTmp[2];
                }
                ++j;
            }
            ++i;
        }
        i = 0;
        while (i < 1) {
            int j = 0;
            while (j < 4) {
                this.HeNumber(this.m_info.shanEx, this.m_info.GzEx[j], 1, iRet);
                if (iRet[0] != -1) {
                    ++iTmp[0];
                }
                if (iRet[1] != -1) {
                    ++iTmp[1];
                }
                ++j;
            }
            ++i;
        }
        if (this.m_sIn.shanRi.hShu && iTmp[0] > 0) {
            ++iScore;
        }
        if (this.m_sIn.shanRi.hCheng && iTmp[1] > 0) {
            ++iScore;
        }
        if (this.m_sIn.shanRi.xTong && iTmp[2] > 0) {
            ++iScore;
        }
        iTmp[0] = 0;
        i = 0;
        while (i < 1) {
            int j = 0;
            while (j < 4) {
                this.IsQinYuan(this.m_info.shanEx.gua, this.m_info.GzEx[j].gua, iRet);
                if (iRet[0] > 0 && iRet[1] > 0) {
                    ++iTmp[0];
                }
                ++j;
            }
            ++i;
        }
        if (this.m_sIn.shanRi.qYuan && iTmp[0] > 0) {
            ++iScore;
        }
        iTmp[0] = 0;
        i = 0;
        while (i < 1) {
            int j = 0;
            while (j < 4) {
                int iGua = IJieGua[this.m_info.shanEx.gua];
                int iGua2 = IJieGua[this.m_info.GzEx[j].gua];
                if (iGua != -1 && iGua2 != -1 && iGua == this.m_info.GzEx[j].gua && iGua2 == this.m_info.shanEx.gua) {
                    ++iTmp[0];
                }
                ++j;
            }
            ++i;
        }
        if (this.m_sIn.shanRi.dJie && iTmp[0] > 0) {
            ++iScore;
        }
        iTmp[0] = 0;
        iTmp[1] = 0;
        int iTmpTwo = HeWuXing[this.m_info.shanEx.wu % 9] - HeWuXing[this.m_info.GzEx[2].wu % 9];
        if (iTmpTwo < 0) {
            iTmpTwo += 5;
        }
        if (iTmpTwo == 4 || iTmpTwo == 3) {
            ++iTmp[0];
        }
        if (iTmpTwo == 1 || iTmpTwo == 2) {
            ++iTmp[1];
        }
        if (this.m_sIn.shanRi.sKe && iTmp[0] > 0 && iTmp[1] == 0) {
            ++iScore;
        }
        boolean bRet = false;
        if (this.m_sIn.shanRi.iCount > 0) {
            if (this.m_sIn.shanRi.bStyle == 1 && iScore == this.m_sIn.shanRi.iCount) {
                bRet = true;
            }
            if (this.m_sIn.shanRi.bStyle == 0 && iScore > 0) {
                bRet = true;
            }
        }
        return bRet;
    }

    /**
     * Scores owner against mountain under m_sIn.zhuShan; it has no equal-value or 进退 checks.
     */
    private boolean Check_ZhuShan()
    {
        short[] iRet = new short[3];
	    int[] iTmp = new int[3];
        boolean bRet = false;
        int iScore = 0;
	    iTmp[0] = 0; iTmp[1] = 0; iTmp[2] = 0;
        // Style 0 then style 1 add into the same counts.
        HeNumber(m_info.zhuEx,m_info.shanEx,0,iRet);
        if (iRet[0] != -1)
            iTmp[0]++;
        if (iRet[1] != -1)
            iTmp[1]++;
        if (iRet[2] != -1)
            iTmp[2]++;

        HeNumber(m_info.zhuEx,m_info.shanEx,1,iRet);
        if (iRet[0] != -1)
            iTmp[0]++;
        if (iRet[1] != -1)
            iTmp[1]++;
        if (m_sIn.zhuShan.hShu && iTmp[0] > 0)
            iScore++;
        if (m_sIn.zhuShan.hCheng && iTmp[1] > 0)
            iScore++;
        if (m_sIn.zhuShan.xTong && iTmp[2] > 0)
            iScore++;

        //找亲缘
        iTmp[0] = 0;
        IsQinYuan(m_info.zhuEx.gua, m_info.shanEx.gua,iRet);
        if (iRet[0] > 0 && iRet[1] > 0)
            iTmp[0]++;
        if (m_sIn.zhuShan.qYuan && iTmp[0] > 0)
            iScore++;

        iTmp[0] = 0;
        int t1 = IJieGua[m_info.zhuEx.gua];
        int t2 = IJieGua[m_info.shanEx.gua];
        if (t1 != -1 && t2 != -1 &&
           t1 == m_info.shanEx.gua && t2 == m_info.zhuEx.gua)
            iTmp[0]++;

        if (m_sIn.zhuShan.dJie && iTmp[0] > 0)
            iScore++;

        // Same decision rule as the other checks.
        if (m_sIn.zhuShan.iCount > 0)
        {
            if (m_sIn.zhuShan.bStyle == 1 && iScore == m_sIn.zhuShan.iCount)
            {
                bRet = true;
            }
            if (m_sIn.zhuShan.bStyle == 0 && iScore > 0)
            {
                bRet = true;
            }
        }
        return bRet;
    }
    
	/**
	 * Walks one half of m_sIn.iYear in two-hour steps and adds a line for each slot that passes
	 * the enabled groups, returning the count. Slots use the plain Gregorian time, with no
	 * correction and no lunar conversion, so Nda keeps older values. m_input, Gda, Gda2 and m_info
	 * are overwritten, so a chart drawn later shows the last slot tried.
	 */
	public int SearchRiKe(TSearchKeInput pIn,ArrayList<String> list) 
    {
    	short[] nTemp = new short[5];
        m_sIn.CopyData(pIn);
        int iVal = 0;
        // iVal counts the groups with iCount above 0, the number bAll 1 requires.
        if (m_sIn.ri.iCount > 0)
            iVal++;
        if (m_sIn.zhuShan.iCount > 0)
            iVal++;
        if (m_sIn.zhuRi.iCount > 0)
            iVal++;
        if (m_sIn.shanRi.iCount > 0)
            iVal++;
        nTemp[0] = (short)m_sIn.iYear;
        // iDate 0 starts on 1 January, 1 on 1 July, both at 00:05.
        nTemp[1] = (short)((m_sIn.iDate==0)?1:7);
        nTemp[2] = 1;
        nTemp[3] = 0;
        nTemp[4] = 5;
        // Cal2Julian values are day numbers, so adding 1/12 later advances two hours.
        double dtmp = m_yiConn.Cal2Julian(nTemp);
        
        // The list is emptied before results are added.
        list.clear();
        int iRet = 0;
        ReadSet();
        while(true)
        {
            m_input.nlorgl = false;
            m_input.nlrun  = false;
            for (int i = 0; i < 5; i++)
            {
                m_input.date[i] = nTemp[i];
                Gda[i] = nTemp[i];
                Gda2[i] = nTemp[i];
            }
            // m_dtmpsat must be set for GetGz's year test.
            m_dtmpsat = m_yiConn.Cal2Julian(m_input.date);
            m_input.shengNian = m_sIn.shengNian;
            m_input.shan      = m_sIn.shan;
            m_input.gua       = m_sIn.gua;
            // Stops at the half-year end: the first half ends on reaching July, the second when
            // the month wraps to January; the year test below also ends the second half.
            if ((m_sIn.iDate == 0 && Gda[1] >= 7) || (m_sIn.iDate == 1 && Gda[1] == 1))
            {
                break;
            }
            // Indices, then expansions, before the checks that read them.
            GetGz();
            m_info.zhuGz = (short)((m_input.shengNian+897)%60);
            m_info.shanGz = Global.Shanrange[m_input.shan][m_input.gua];
            for (int i = 0; i < 4; i++)
                FullBasicStruct(m_info.Gz[i],m_info.GzEx[i]);
            
            FullBasicStruct(m_info.shanGz,m_info.shanEx);
            FullBasicStruct(m_info.zhuGz,m_info.zhuEx);
           
            int iRiKe = 0;
            // Each group that passes adds one; a group with iCount 0 always fails.
            if (Check_RiKe())
                iRiKe++;
            if (Check_ZhuShan())
                iRiKe++;
            if (Check_ZhuRi())
                iRiKe++;
            if (Check_ShanRi())
                iRiKe++;
            
            boolean bTrue = false;
            // bAll 1 needs every active group, 0 any of them; with no active group nothing
            // matches.
            if (iVal > 0)
            {
                if (m_sIn.bAll == 1 && iRiKe == iVal)
                   bTrue = true;
                if (m_sIn.bAll == 0 && iRiKe > 0)
                   bTrue = true;
            }
            if (bTrue)
            {
            	iRet++;
            	String stmp;
            	   // Line format: four-digit year, then month, day and hour with two digits each,
            	   // after a full-width colon.
            	   stmp = String.format("：%04d年%02d月%02d日%02d时",m_input.date[0],m_input.date[1],
              		   	m_input.date[2],m_input.date[3]);
            	 
                list.add(stmp);
            }
            // Probes nominally land at hours 0, 2, ..., 22 plus five minutes, so a day's twelve
            // probes fall in twelve different hour branches.
            dtmp += 1.0/12;
            m_yiConn.Julian2Cal(dtmp, nTemp);
            // Leaving the year also stops the loop.
            if (nTemp[0] != m_sIn.iYear)
            {
                break;
            }
        }
		return iRet;        
    }
    
    
    /**
     * Same half-year walk as SearchRiKe, but each slot is judged only by Check_RiKe_Oem, and only
     * the pillar expansions are built.
     */
    public int SearchRiKe_Oem(TSearchKeInput pIn, ArrayList<String> list) {
		short[] nTemp = new short[5];
		m_sIn.CopyData(pIn);
		nTemp[0] = (short) m_sIn.iYear;
		nTemp[1] = (short) ((m_sIn.iDate == 0) ? 1 : 7);
		nTemp[2] = 1;
		nTemp[3] = 0;
		nTemp[4] = 5;
		double dtmp = m_yiConn.Cal2Julian(nTemp);

		list.clear();
		int iRet = 0;
		ReadSet();
		while (true) {
			m_input.nlorgl = false;
			m_input.nlrun = false;
			for (int i = 0; i < 5; i++) {
				m_input.date[i] = nTemp[i];
				Gda[i] = nTemp[i];
				Gda2[i] = nTemp[i];
			}
			m_dtmpsat = m_yiConn.Cal2Julian(m_input.date);
			m_input.shengNian = m_sIn.shengNian;
			m_input.shan = m_sIn.shan;
			m_input.gua = m_sIn.gua;
			if ((m_sIn.iDate == 0 && Gda[1] >= 7)
					|| (m_sIn.iDate == 1 && Gda[1] == 1)) {
				break;
			}
			GetGz();
			m_info.zhuGz = (short) ((m_input.shengNian + 897) % 60);
			m_info.shanGz = Global.Shanrange[m_input.shan][m_input.gua];
			for (int i = 0; i < 4; i++)
				FullBasicStruct(m_info.Gz[i], m_info.GzEx[i]);

						
			boolean bTrue = false;
			if (Check_RiKe_Oem())
				bTrue = true;
						
			if (bTrue) {
				iRet++;
				String stmp;
				stmp = String.format("：%04d年%02d月%02d日%02d时",
						m_input.date[0], m_input.date[1], m_input.date[2],
						m_input.date[3]);

				list.add(stmp);
			}
			dtmp += 1.0 / 12;
			m_yiConn.Julian2Cal(dtmp, nTemp);
			if (nTemp[0] != m_sIn.iYear) {
				break;
			}
		}
		return iRet;
	}
    
      
    /**
     * Draws the main chart for the style-0 result: a title line, the time and lunar date, the 元神
     * line, a nine-row table of six columns (owner, mountain, four pillars), and at the bottom a
     * bar of four step labels and a centred line. It records g_rGua[0..1], g_rcDate and g_rcUrl.
     * Run must have filled m_input, Gda, Nda and m_info.
     */
    public void 	DrawPan(Canvas can, Paint paint,int wid,int hei)
	{
        Rect rc = new Rect();
        Rect rcTemp = new Rect();
  
        ReadSet();
        rc.left = 1;
        // Content starts three pixels under the menu height.
        rc.top = Global.MyMenuHei + 3;
        rc.right = wid;
        rc.bottom = rc.top+wid;
        Typeface font = Typeface.create(Typeface.DEFAULT,Typeface.NORMAL);
        paint.setTypeface(font);
        
    	paint.setStyle(Paint.Style.FILL);
    	paint.setTextSize(m_fontSize);
    	
        // Width and height of one wide character drive all spacing.
        paint.getTextBounds("国", 0, 1, rcTemp);
        int wWid = rcTemp.width();
        int wHei = rcTemp.height();
        
        String strtitle = "";
        String str1;
        
        strtitle = String.format("%s(%d-",String.valueOf(m_input.name).trim(),m_input.shengNian);
        if (m_input.sex)
            strtitle += "男),";
        else
            strtitle += "女),";

        strtitle += String.format("%s山,", Global.C24shan[m_input.shan]);
        strtitle += String.format("%s", String.valueOf(m_input.diname).trim());
        paint.setColor(Color.BLACK);
        can.drawText(strtitle, rc.left, rc.top+wHei, paint);
        rc.top += wHei+5;
        
        //时间显示
        int t1 = Gda[0];
        // Years at or below 0 print one lower.
        if (t1 <= 0)
            t1--;
        String stmp = String.format("%d-%d-%d %d:%d",t1,Gda[1],Gda[2],Gda[3],Gda[4]);
        // Modes 1 and 2 add their label; mode 0 none.
        if (m_set.iDate == 1)
            stmp += "-真太阳时";
        else if (m_set.iDate == 2)
            stmp += "-地方时";
        
        t1 = m_yiConn.GetWeek(Gda);
        stmp += String.format(",星期%s,",Global.Myweek[t1]);        
        str1 = String.format("%s月",m_yiConn.NumToHz(Nda[1]));
        if (Nda[1] == 1)
        	str1 = "正月";
        if (m_input.nlrun)
        	str1 = "闰"+str1;
        // A lunar day after 10 prints plainly, up to 10 with the 初 prefix.
        if (Nda[2] > 10)
        	str1 += String.format("%s",m_yiConn.NumToHz(Nda[2]));
        else
        	str1 += String.format("初%s",m_yiConn.NumToHz(Nda[2]));
        stmp += str1;
        
        can.drawText(stmp, rc.left, rc.top+wHei, paint);
        rc.top += wHei+5;
        
      //计算出元神信息:干、卦的属性、卦象、卦身
        str1 = String.format("元神:%s%s",Global.Tiangan[m_info.yuanChen%10],Global.Dizhi[m_info.yuanChen%12]);
        t1 = m_info.yuanChenEx.gua;
        str1 += String.format("(%s　%s卦　%s　%s　",Number0[m_info.yuanChenEx.wu%9],C64GuaJ[t1],Numberc[m_info.yuanChenEx.yun%9],
                Global.WuxingJ[HeWuXing[m_info.yuanChenEx.wu%9]]);
        str1 += String.format("%s)",GxNum[t1/8]);
        can.drawText(str1, rc.left, rc.top+wHei, paint);
        rc.top += wHei+5;
        // Extra blank line before the table.
        rc.top += wHei;
     
        
	    int i,j,x1,y1;
	    
	    //绘制盘面
	    int hTab = 9;
	  
	    font = Typeface.create(Typeface.DEFAULT,Typeface.BOLD);
        paint.setTypeface(font);
        
        paint.setTextSize(m_fontSize);
    	paint.getTextBounds("国", 0, 1, rcTemp);
        wWid = rcTemp.width();
        wHei = rcTemp.height();
        
        // Six equal columns.
        int geWid = wid/6;
       
        String str2nd = "";
      
        // str2nd joins six two-character names (one-character names padded), so column c's
        // characters sit at 2c and 2c+1.
        for (i = 0; i < 6; i++)
        {
            switch (i)
            {
                case 0:t1 = m_info.zhuEx.gua;break;
                case 1:t1 = m_info.shanEx.gua;break;
                default:t1 = m_info.GzEx[i-2].gua;break;
            }
            stmp = C64GuaJ[t1];
            if (stmp.length() == 1)
                stmp += "卦";
            str2nd += stmp;
        }

        // One group character per column, so str2ns is exactly six characters.
        String str2ns = "";
        for (i = 0; i < 6; i++)
        {
            switch (i)
            {
                case 0:t1 = m_info.zhuEx.gua;break;
                case 1:t1 = m_info.shanEx.gua;break;
                default:t1 = m_info.GzEx[i-2].gua;break;
            }
            str2ns += String.format("%s", GxNum[t1/8]);
        }
        
        // Set before the rows move rc.top: rows 0..3 take 7*wHei+8 pixels, so row 4 starts at
        // rc.top+7*wHei+8 and this box from +7*wHei+10 to +9*wHei+10 spans the name rows 4 and 5.
        g_rGua[0].top = rc.top + 7*wHei+10;
        g_rGua[1].top = g_rGua[0].top;

        g_rGua[0].bottom = g_rGua[0].top + 2*wHei;
        g_rGua[1].bottom = g_rGua[0].bottom;

        // Boxes cover the middle 80% of columns 0 and 1.
        g_rGua[0].left = (int)(rc.left+geWid*0.1);
        g_rGua[0].right = (int)(g_rGua[0].left + geWid*0.8);
     
        g_rGua[1].left = g_rGua[0].left+geWid;
        g_rGua[1].right = (int)(g_rGua[1].left + geWid*0.8);
        
        // Every row string is six characters, one per column.
        for (i = 0; i < hTab; i++)
        {
            switch (i)
            {
            	case 0:str1 = "主山年月日时";break;
				case 1:
					str1 = String.format("%s%s%s%s%s%s", Global.Tiangan[(m_info.zhuGz) % 10],
							Global.C24shan[m_input.shan],
							Global.Tiangan[m_info.Gz[0] % 10],
							Global.Tiangan[m_info.Gz[1] % 10],
							Global.Tiangan[m_info.Gz[2] % 10],
							Global.Tiangan[m_info.Gz[3] % 10]);
					break;
				case 2:
					str1 = String.format("%s山%s%s%s%s",
							Global.Dizhi[(m_info.zhuGz % 12)],
							Global.Dizhi[m_info.Gz[0] % 12],
							Global.Dizhi[m_info.Gz[1] % 12],
							Global.Dizhi[m_info.Gz[2] % 12],
							Global.Dizhi[m_info.Gz[3] % 12]);
					break;
				case 3:
					str1 = String.format("%s%s%s%s%s%s",
							Number0[(m_info.zhuEx.wu % 9)],
							Number0[(m_info.shanEx.wu % 9)],
							Number0[(m_info.GzEx[0].wu % 9)],
							Number0[(m_info.GzEx[1].wu % 9)],
							Number0[(m_info.GzEx[2].wu % 9)],
							Number0[(m_info.GzEx[3].wu % 9)]);
					break;
				case 4:
					str1 = String.format("%s%s%s%s%s%s", str2nd.substring(0, 1),
							str2nd.substring(2, 3), str2nd.substring(4, 5),
							str2nd.substring(6, 7), str2nd.substring(8, 9),
							str2nd.substring(10, 11));
					break;
				case 5:
					str1 = String.format("%s%s%s%s%s%s", str2nd.substring(1, 2),
							str2nd.substring(3, 4), str2nd.substring(5, 6),
							str2nd.substring(7, 8), str2nd.substring(9, 10),
							str2nd.substring(11, 12));
					break;
				case 6:
					str1 = String.format("%s%s%s%s%s%s", Numberc[(m_info.zhuEx.yun % 9)],
							Numberc[(m_info.shanEx.yun % 9)],
							Numberc[(m_info.GzEx[0].yun % 9)],
							Numberc[(m_info.GzEx[1].yun % 9)],
							Numberc[(m_info.GzEx[2].yun % 9)],
							Numberc[(m_info.GzEx[3].yun % 9)]);
					break;
				case 7:
					str1 = String.format("%s%s%s%s%s%s", Global.WuxingJ[HeWuXing[(m_info.zhuEx.wu % 9)]],
							Global.WuxingJ[HeWuXing[(m_info.shanEx.wu % 9)]],
							Global.WuxingJ[HeWuXing[(m_info.GzEx[0].wu % 9)]],
							Global.WuxingJ[HeWuXing[(m_info.GzEx[1].wu % 9)]],
							Global.WuxingJ[HeWuXing[(m_info.GzEx[2].wu % 9)]],
							Global.WuxingJ[HeWuXing[(m_info.GzEx[3].wu % 9)]]);
					break;
				case 8:
					str1 = str2ns;
					break;
            }
            // Each character is centred in its column.
            x1 = (geWid-wWid)/2+rc.left;
            y1 = rc.top;
            for (j = 0; j < 6; j++)
            {
                // Owner and mountain columns red, or purple on the name rows; pillar columns blue.
                if (j < 2)
                {	
                	if (i == 4 || i == 5)
                		paint.setColor(Color.rgb(136, 72, 136));//紫
					else
						paint.setColor(Color.RED);
                }
                else
                    paint.setColor(Color.BLUE);
               
                can.drawText(str1.substring(j, j+1), x1, y1+wHei, paint);
                x1 = x1+geWid;
            }
            rc.top = rc.top+wHei+2;
            // Rows 0, 2, 3, 5, 6 and 7 get an extra line of space after them.
            if (i == 0 || i == 2 || i == 3 || i == 5 || i == 6 || i == 7)
            	rc.top = rc.top+wHei;
        }
       // Left edge for Draw_PaiGuaXiang.
       m_xLeft = rc.left;

       String[] cTitle_2={"上一日","下一日","上一时","下一时"};
        
        Rect rcFont = new Rect();
        font = Typeface.create(Typeface.DEFAULT,Typeface.NORMAL);
        paint.setTypeface(font);
        paint.setTextSize(m_fontSize+5);
        
        paint.setColor(Color.BLACK);
        paint.getTextBounds("国", 0, 1, rcFont);

        wWid = rcFont.width();
        wHei = rcFont.height();
        //绘制4个范围矩阵
        g_rcDate.left = 0;
        g_rcDate.right = wid;
        // The bar sits one text height above the bottom and is two heights tall, measured with a
        // larger font.
        g_rcDate.bottom = hei-wHei;
        g_rcDate.top = g_rcDate.bottom-2*wHei;
        paint.setStyle(Paint.Style.STROKE);
        can.drawRect(g_rcDate, paint);
        
        paint.setStyle(Paint.Style.FILL);
        // Each label is three characters, centred in a quarter cell, with lines between cells.
        t1 = g_rcDate.width()/4;
        for (i = 0; i < 4; i++)
        {
        	x1 = (t1-wWid*3)/2+t1*i+g_rcDate.left;
        	y1 = (g_rcDate.height()-wHei)/2+g_rcDate.top;
        	can.drawText(cTitle_2[i], x1, y1+wHei, paint);
        	if (i < 3)
        	{
        		x1 = g_rcDate.left+(i+1)*t1;
        		y1 = g_rcDate.top;
                can.drawLine(x1,y1,x1,g_rcDate.bottom,paint);
        	}
        }
        
        str1 = "预约看风水寻龙点穴";
        paint.setColor(Color.rgb(255, 63, 255));
        paint.getTextBounds(str1, 0, str1.length(), rcFont);
        // The line box sits two heights above the bar and is centred by its measured width.
        g_rcUrl.bottom = g_rcDate.top-2*wHei;
        g_rcUrl.top = g_rcUrl.bottom-wHei;
        g_rcUrl.left = (wid-rcFont.width())/2;
        g_rcUrl.right = g_rcUrl.left + rcFont.width();
        can.drawText(str1, g_rcUrl.left,g_rcUrl.top+wHei, paint);
    }


    //画盘
    public void DrawPan_Example(Canvas can, Paint paint, int wid, int hei)
    {
        // Draws the site chart from m_info.em and m_input.eIn: boxes for 福主 and 仙命, a band with
        // 来龙, the sitting and facing mountains and the first 水口 and 山峰 entries, a band with 来水 and
        // the later entries, an optional 日课 block, the 天运/地运 lines, three buttons and the wrapped
        // record text. Each box shows two name characters, wu in the top half, two gua characters
        // from the midline and yun in the bottom half. Run_Example must run first.
        Rect rc = new Rect();
        Rect rcTemp = new Rect();
        Rect rcMain = new Rect();
        String str1 = "",
        		stmp = "";
        int j=0;
        int i,iGe,x,y;
        int ty;
        int geWid,geHei;
    	// Font size comes from the settings.
    	ReadSet();
        
        TExample_Input pData = m_input.eIn;
        TExampleInfo pInfo = m_info.em;

        rc.left = 0;
        rc.right = wid;
        rc.top = Global.MyMenuHei;
        rc.bottom = hei;

        //画背景
        paint.setColor(Color.WHITE);
        can.drawRect(rc, paint);
        Typeface font = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);        
    	paint.setTypeface(font);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(m_fontSize - 2);//文字大小
        //测试宽度
        paint.getTextBounds("国", 0, 1, rcTemp);
        int wWid = rcTemp.width(); 
        int wHei = rcTemp.height(); 
        
        int tColor = Color.rgb(255, 77, 239);//粉色
        //1、福主
        rcMain.left = 3;
        // The 福主 row takes 70% of the width from x = 3; 仙命 later uses the right 25% at the same
        // height.
        rcMain.right = (int)(rcMain.left + wid*0.7);        
        str1 = "福主";
        //写 文字
        x = rcMain.left;
        y = Global.MyMenuHei + 3;
        paint.setColor(tColor);
		can.drawText(str1, x, y+wHei, paint);        

        y += (wHei + 3);
        rcMain.top = y;
        rcMain.bottom = y + wHei * 7;
        // Nine columns; geHei is half the box height, the line between the upper and lower items.
        geWid = rcMain.width() / 9;
        geHei = rcMain.height() / 2;
        for (i = 0; i < 9; i ++)
        {
            // Each box is inset by one character width on the left.
            rc.left = rcMain.left + i * geWid + wWid;
            rc.right = rc.left + geWid - wWid;
            rc.top = rcMain.top;
            rc.bottom = rcMain.bottom;
            //把控件记下来
            g_rcFuZhu[i].left = rc.left;
            g_rcFuZhu[i].top = rc.top;
            g_rcFuZhu[i].right = rc.right;
            g_rcFuZhu[i].bottom = rc.bottom;

            //画小框
            paint.setColor(Color.WHITE);
            can.drawRect(rc, paint);

            //内容
            if (pData.iFuZhu[i] == -1)   continue;

            //干支
            TBasicStruct pGua = pInfo.fuZhuEx[i];

            str1 = String.format("%s%s", 
                    Global.Tiangan[pGua.ganZhi % 10], Global.Dizhi[pGua.ganZhi % 12]);
            paint.setColor(Color.BLACK);
            x = rc.left + (rc.width() - wWid) / 2;
            y = rc.top + 1;
			can.drawText(str1.substring(0, 1), x, y+wHei, paint);
			y += wHei;
			can.drawText(str1.substring(1, 2), x, y+wHei, paint);
            
            //五后
			y += wHei;
            str1 = Number0[pGua.wu % 9];
            //在中点
            ty = (rc.top + geHei - wHei ) - y; 
            // Moves y half-way toward the last line that still fits above the midline.
            y += ty / 2;
            paint.setColor(Color.RED);
			can.drawText(str1, x, y+wHei, paint);
            //卦
            y = rc.top + geHei;
            // Gua names show as two stacked characters; one-character names get 卦.
            str1 = C64GuaJ[pGua.gua];
            if (str1.length() == 1  )   str1 += "卦";
            
            paint.setColor(Color.rgb(255, 169, 41));//橙色
            y++;
			can.drawText(str1.substring(0, 1), x, y+wHei, paint);            
			y += wHei;
			can.drawText(str1.substring(1, 2), x, y+wHei, paint);
            
            //五运
			y += wHei;
            str1 = Numberc[pGua.yun % 9];
            //在中点
            ty = rc.bottom - wHei - y; 
            // yun centred between the name and the bottom edge.
            y += ty / 2;
            paint.setColor(Color.RED);
			can.drawText(str1, x, y+wHei, paint);
        }

        //2、仙命
        rcMain.left = (int)(wid * 0.75);
        // 仙命 keeps rcMain.top and bottom from the 福主 row.
        rcMain.right = wid;

        str1 = "仙命";
        //写 文字
        x = rcMain.left;
        y = Global.MyMenuHei + 3;
        paint.setColor(tColor);
		can.drawText(str1, x, y+wHei, paint);

        geWid = rcMain.width() / 3;
        geHei = rcMain.height() / 2;
        for (i = 0; i < 3; i ++)
        {
            rc.left = rcMain.left + i * geWid + wWid / 10;
            rc.right = rc.left + geWid - wWid / 10;
            rc.top = rcMain.top;
            rc.bottom = rcMain.bottom;
            //画小框
            paint.setColor(Color.WHITE);
            can.drawRect(rc, paint);

            //内容
            if (pData.iXianMing[i] == -1)  continue;

            //干支
            TBasicStruct pGua = pInfo.xianMingEx[i];

            str1 = String.format("%s%s", 
                    Global.Tiangan[pGua.ganZhi % 10], Global.Dizhi[pGua.ganZhi % 12]);
            paint.setColor(Color.BLACK);
            x = rc.left + (rc.width() - wWid) / 2;
            y = rc.top + 1;
            can.drawText(str1.substring(0, 1), x, y+wHei, paint);
            y += wHei;
            can.drawText(str1.substring(1, 2), x, y+wHei, paint);

            //五后
            y += wHei;
            str1 = Number0[pGua.wu % 9];
            //在中点
            ty = (rc.top + geHei - wHei) - y; 
            y += ty / 2;
            paint.setColor(Color.RED);
            can.drawText(str1, x, y+wHei, paint);
            //卦
            y = rc.top + geHei;
            str1 = C64GuaJ[pGua.gua];
            if (str1.length() == 1  )   str1 += "卦";
            
            paint.setColor(Color.BLUE);
            y++;
			can.drawText(str1.substring(0, 1), x, y+wHei, paint);
			y += wHei;
			can.drawText(str1.substring(1, 2), x, y+wHei, paint); 

            //五运
            y += wHei;
            str1 = Numberc[pGua.yun % 9];
            //在中点
            ty = rc.bottom - wHei - y; 
            y += ty / 2;
            paint.setColor(Color.RED);
            can.drawText(str1, x, y+wHei, paint);
        }

        //3、来龙
        rcMain.top = rcMain.bottom + 2 + wHei + 2;
        // Next band starts a text line plus four pixels below the last, seven lines tall.
        rcMain.bottom = rcMain.top + wHei * 7;   
        rcMain.left = 3;
        rcMain.right = (int)(rcMain.left + wid * 0.25);

        str1 = "来龙";
        //写 文字
        x = rcMain.left;
        y = rcMain.top - wHei - 3;
        paint.setColor(tColor);
		can.drawText(str1, x, y+wHei, paint);  
        
        geWid = rcMain.width() / 3;
        geHei = rcMain.height() / 2;
        for (i = 0; i < 3; i ++)
        {
            rc.left = rcMain.left + i * geWid + wWid / 10;
            rc.right = rc.left + geWid - wWid / 10;
            rc.top = rcMain.top;
            rc.bottom = rcMain.bottom;

            //画小框
            paint.setColor(Color.WHITE);
            can.drawRect(rc, paint);

            //内容
            if (pData.laiLong[i] == -1)   continue;

            //干支
            TBasicStruct pGua = pInfo.laiLongEx[i];
            str1 = String.format("%s龙", Global.C24shan[pData.laiLong[i] ]);             
            paint.setColor(Color.BLACK);
            x = rc.left + (rc.width() - wWid) / 2;
            y = rc.top + 1;
			can.drawText(str1.substring(0, 1), x, y+wHei, paint);
			y += wHei;
			can.drawText(str1.substring(1, 2), x, y+wHei, paint);  
            //五后
			y += wHei;
            str1 = Number0[pGua.wu % 9];
            //在中点
            ty = (rc.top + geHei - wHei ) - y; 
            y += ty / 2;
            paint.setColor(Color.RED);
			can.drawText(str1, x, y+wHei, paint);
            //卦
            y = rc.top + geHei;
            str1 = C64GuaJ[pGua.gua];
            if (str1.length() == 1  )   str1 += "卦";
            
            paint.setColor(Color.BLUE);
            y++;
			can.drawText(str1.substring(0, 1), x, y+wHei, paint);
			y += wHei;
			can.drawText(str1.substring(1, 2), x, y+wHei, paint);
            
            //五运
			y += wHei;
            str1 = Numberc[pGua.yun % 9];
            //在中点
            ty = rc.bottom - wHei - y; 
            y += ty / 2;
            paint.setColor(Color.RED);
			can.drawText(str1, x, y+wHei, paint);
        }        
       
        //4、坐山向首
        rcMain.left = (int)(rcMain.right + wid * 0.05);
        // Sitting and facing columns share a band 40% of the width wide after a 5% gap.
        rcMain.right = (int)(rcMain.left + wid * 0.4);
        i = rcMain.width() / 2;
        geHei = rcMain.height() / 2;

        rc.left = (int)(rcMain.left + wid * 0.05);
        rc.right = (int)(rc.left + wid * 0.1);
        rc.top = rcMain.top;
        rc.bottom = rcMain.bottom;
        //坐山
        x = rc.left + (rc.width() - wWid * 2) / 2;
        y = rcMain.top - wHei - 3 ;
        str1 = "坐山";
        paint.setColor(tColor);
		can.drawText(str1, x, y+wHei, paint); 

        paint.setColor(Color.WHITE);
        can.drawRect(rc, paint);
        //存控件
        g_rcZuoShan.left = rc.left;
	    g_rcZuoShan.right = rc.right;    	
	    g_rcZuoShan.top = rc.top;
	    g_rcZuoShan.bottom = rc.bottom;

        // Sitting mountain name with 山 added.
        TBasicStruct pGua = pInfo.zuoShanEx;
        str1 = String.format("%s山", Global.C24shan[pData.zuo]);
        paint.setColor(Color.BLACK);
        x = rc.left + (rc.width() - wWid) / 2;
        y = rc.top + 1;
		can.drawText(str1.substring(0, 1), x, y+wHei, paint);
		y += wHei;
		can.drawText(str1.substring(1, 2), x, y+wHei, paint);
        
        //五后
        y += wHei;
        str1 = Number0[pGua.wu % 9];
        //在中点
        ty = (rc.top + geHei - wHei ) - y; 
        y += ty / 2;
        paint.setColor(Color.RED);
		can.drawText(str1, x, y+wHei, paint);
        //卦
        y = rc.top + geHei;
        str1 = C64GuaJ[pGua.gua];
        if (str1.length() == 1  )   str1 += "卦";
        paint.setColor(Color.rgb(255, 169, 41));
        y++;
		can.drawText(str1.substring(0, 1), x, y+wHei, paint);
		y += wHei;
		can.drawText(str1.substring(1, 2), x, y+wHei, paint);
        
        //五运
        y += wHei;
        str1 = Numberc[pGua.yun % 9];
        //在中点
        ty = rc.bottom - wHei - y; 
        y += ty / 2;
        paint.setColor(Color.RED);
		can.drawText(str1, x, y+wHei, paint);

        //向首
        rc.left = (int)(rcMain.left + rcMain.width() / 2 + wid * 0.05);
        rc.right = (int)(rc.left + wid * 0.1);
        rc.top = rcMain.top;
        rc.bottom = rcMain.bottom; 
        x = rc.left + (rc.width() - wWid * 2) / 2;
        y = rcMain.top - wHei - 3;
        str1 = "向首";
        paint.setColor(tColor);
		can.drawText(str1, x, y+wHei, paint);
        
        pGua = pInfo.xiangShouEx;
        // The facing mountain is twelve places on among 24: 0 faces 12, 15 faces 3.
        str1 = String.format("%s向", Global.C24shan[(pData.zuo+12) %24]);
        paint.setColor(Color.BLACK);
        x = rc.left + (rc.width() - wWid) / 2;
        y = rc.top + 1; 
        can.drawText(str1.substring(0, 1), x, y+wHei, paint);
        y += wHei;
		can.drawText(str1.substring(1, 2), x, y+wHei, paint);
        
        //五后
        y += wHei;
        str1 = Number0[pGua.wu % 9];
        //在中点
        ty = (rc.top + geHei - wHei ) - y; 
        y += ty / 2;
        paint.setColor(Color.RED);
		can.drawText(str1, x, y+wHei, paint);
        //卦
        y = rc.top + geHei;
        str1 = C64GuaJ[pGua.gua];
        if (str1.length() == 1  )   str1 += "卦";
        
        paint.setColor(Color.BLUE);
        y++;
		can.drawText(str1.substring(0, 1), x, y+wHei, paint);
		y += wHei;
		can.drawText(str1.substring(1, 2), x, y+wHei, paint);
        
        //五运
        y += wHei;
        str1 = Numberc[pGua.yun % 9];
        //在中点
        ty = rc.bottom - wHei - y; 
        y += ty / 2;
        paint.setColor(Color.RED);
		can.drawText(str1, x, y+wHei, paint);

        //5、水口
        rcMain.left = (int)(rcMain.right + wid * 0.02);
        // First 水口 and 山峰 entries share the rest up to 95% of the width; each is drawn only when
        // set.
        rcMain.right = (int)(wid * 0.95 );
        i = rcMain.width() / 2;
        geHei = rcMain.height() / 2;

        //左
        if (pData.quShui[0] != -1)
        {
            rc.left = (int)(rcMain.left + wid * 0.03);
            rc.right = (int)(rc.left + wid * 0.07);
            rc.top = rcMain.top;
            rc.bottom = rcMain.bottom;
            //水口
            x = rc.left + (rc.width() - wWid * 2) / 2;
            y = rcMain.top - wHei - 3;
            str1 = "水口";
            paint.setColor(tColor);
    		can.drawText(str1, x, y+wHei, paint);
            paint.setColor(Color.WHITE);
            can.drawRect(rc, paint);

            pGua = pInfo.quShuiEx[0];
            str1 = String.format("%s水", Global.C24shan[pData.quShui[0]]); 
            paint.setColor(Color.BLACK);
            x = rc.left + (rc.width() - wWid) / 2;
            y = rc.top + 1;
            can.drawText(str1.substring(0, 1), x, y+wHei, paint);
            y += wHei;
            can.drawText(str1.substring(1, 2), x, y+wHei, paint);

            //五后
            y += wHei;
            str1 = Number0[pGua.wu % 9];
            //在中点
            ty = (rc.top + geHei - wHei ) - y; 
            y += ty / 2;
            paint.setColor(Color.RED);
            can.drawText(str1, x, y+wHei, paint);
            //卦
            y = rc.top + geHei;
            str1 = C64GuaJ[pGua.gua];
            if (str1.length() == 1  )   str1 += "卦";
            
            paint.setColor(Color.BLUE);
            y++;
            can.drawText(str1.substring(0, 1), x, y+wHei, paint);
            y += wHei;
            can.drawText(str1.substring(1, 2), x, y+wHei, paint);
            
            //五运
            y += wHei;
            str1 = Numberc[pGua.yun % 9];
            //在中点
            ty = rc.bottom - wHei - y; 
            y += ty / 2;
            paint.setColor(Color.RED);
            can.drawText(str1, x, y+wHei, paint);
        }
      //右
        if (pData.feng[0] != -1)
        {
	        rc.left = (int)(rcMain.left + rcMain.width() / 2 + wid * 0.03);
	        rc.right = (int)(rc.left + wid * 0.07);
	        rc.top = rcMain.top;
	        rc.bottom = rcMain.bottom;
	        //山峰
	        x = rc.left + (rc.width() - wWid * 2) / 2;
	        y = rcMain.top - wHei - 3;
	        str1 = "山峰";
	        paint.setColor(tColor);
	        can.drawText(str1, x, y+wHei, paint);
            paint.setColor(Color.WHITE);
            can.drawRect(rc, paint);
	
	        pGua = pInfo.fengEx[0];
	        str1 = String.format("%s峰", Global.C24shan[pData.feng[0]]); 
	        paint.setColor(Color.BLACK);
	        x = rc.left + (rc.width() - wWid) / 2;
	        y = rc.top + 1;
	        can.drawText(str1.substring(0, 1), x, y+wHei, paint);
	        y += wHei;
	        can.drawText(str1.substring(1, 2), x, y+wHei, paint);
	        
	        //五后
	        y += wHei;
	        str1 = Number0[pGua.wu % 9];
	        //在中点
	        ty = (rc.top + geHei - wHei ) - y; 
	        y += ty / 2;
	        paint.setColor(Color.RED);
			can.drawText(str1, x, y+wHei, paint);
	        //卦
	        y = rc.top + geHei;
	        str1 = C64GuaJ[pGua.gua];
	        if (str1.length() == 1  )   str1 += "卦";
	         
	        paint.setColor(Color.BLUE);
	        y++;
			can.drawText(str1.substring(0, 1), x, y+wHei, paint);
			y += wHei;
			can.drawText(str1.substring(1, 2), x, y+wHei, paint);
	        
	        //五运
			y += wHei;
	        str1 = Numberc[pGua.yun % 9];
	        //在中点
	        ty = rc.bottom - wHei - y; 
	        y += ty / 2;
	        paint.setColor(Color.RED);
			can.drawText(str1, x, y+wHei, paint);
        }
        //6 来水、放水
        rcMain.top = rcMain.bottom + 2 + wHei + 2;
        // Third band: 来水 over 36% of the width, then 水汇/放水 and 山峰.
        rcMain.bottom = rcMain.top + wHei * 7;   
        rcMain.left = 3;
        rcMain.right = (int)(rcMain.left + wid * 0.36);
        //来水
        x = rcMain.left + (rcMain.width() - wWid * 2) / 2;
        y = rcMain.top - wHei - 3;
        str1 = "来水";
        paint.setColor(tColor);
		can.drawText(str1, x, y+wHei, paint);
        
        geWid = rcMain.width() / 3;
        geHei = rcMain.height() / 2;
        for (i = 0; i < 3; i ++)
        {
            rc.left = (int)(rcMain.left + i * geWid+ wid * 0.02);
            rc.right = (int)(rc.left + wid * 0.08);
            rc.top = rcMain.top;
            rc.bottom = rcMain.bottom;

            //画小框
            paint.setColor(Color.WHITE);
            can.drawRect(rc, paint);

            //内容
            if (pData.laiShui[i] == -1)  continue;

            //干支
            TBasicStruct pGua1 = pInfo.laiShuiEx[i];
            str1 = String.format("%s水", Global.C24shan[pData.laiShui[i] ]); 
            paint.setColor(Color.BLACK);
            x = rc.left + (rc.width() - wWid) / 2;
            y = rc.top + 1;
            can.drawText(str1.substring(0, 1), x, y+wHei, paint);
            y += wHei;
            can.drawText(str1.substring(1, 2), x, y+wHei, paint); 
            //五后
            y += wHei;
            str1 = Number0[pGua1.wu % 9];
            //在中点
            ty = (rc.top + geHei - wHei) - y; 
            y += ty / 2;
            paint.setColor(Color.RED);
            can.drawText(str1, x, y+wHei, paint);
            //卦
            y = rc.top + geHei;
            str1 = C64GuaJ[pGua1.gua];
            if (str1.length() == 1  )   str1 += "卦";
            
            paint.setColor(Color.BLUE);
            y++;
            can.drawText(str1.substring(0, 1), x, y+wHei, paint);
            y += wHei;
            can.drawText(str1.substring(1, 2), x, y+wHei, paint);
            
            //五运
            y += wHei;
            str1 = Numberc[pGua1.yun % 9];
            //在中点
            ty = rc.bottom - wHei - y; 
            y += ty / 2;
            paint.setColor(Color.RED);
            can.drawText(str1, x, y+wHei, paint);
        }
        //水汇、放水
        rcMain.left = (int)(rcMain.right + wid * 0.02); 
        rcMain.right = (int)(rcMain.left + wid * 0.3);
        geWid = rcMain.width() / 2;
        geHei = rcMain.height() / 2;
        // quShui entries 1 and 2 appear here as 水汇 and 放水; entry 0 was the 水口 above.
        for (i = 1; i < 3; i++)
        {
            rc.left = (int)(rcMain.left + (i - 1) * geWid+ wid * 0.04);
            rc.right = (int)(rc.left + wid * 0.07);
            rc.top = rcMain.top;
            rc.bottom = rcMain.bottom;
            x = rc.left + (rc.width() - wWid * 2) / 2;
            y = rcMain.top - wHei - 3;
            if (i == 1)  str1 = "水汇";
            else     str1 = "放水";
            paint.setColor(tColor);
            can.drawText(str1, x, y+wHei, paint);
            paint.setColor(Color.WHITE);
            can.drawRect(rc, paint);

            //内容
            if (pData.quShui[i] == -1)   continue;

            //干支
            TBasicStruct pGua1 = pInfo.quShuiEx[i];

            str1 = String.format("%s水", Global.C24shan[pData.quShui[i]]); 
            paint.setColor(Color.BLACK);
            x = rc.left + (rc.width() - wWid) / 2;
            y = rc.top + 1;
            can.drawText(str1.substring(0, 1), x, y+wHei, paint);
            y += wHei;
            can.drawText(str1.substring(1, 2), x, y+wHei, paint);
            //五后
            y += wHei;
            str1 = Number0[pGua1.wu % 9];
            //在中点
            ty = (rc.top + geHei - wHei ) - y; 
            y += ty / 2;
            paint.setColor(Color.RED);
            can.drawText(str1, x, y+wHei, paint);
            //卦
            y = rc.top + geHei;
            str1 = C64GuaJ[pGua1.gua];
            
            if (str1.length() == 1  )   str1 += "卦";
            
            paint.setColor(Color.BLUE);
            y++;            
            can.drawText(str1.substring(0, 1), x, y+wHei, paint);
			y += wHei;
			can.drawText(str1.substring(1, 2), x, y+wHei, paint);
            
            
            y += wHei;
            str1 = Numberc[pGua1.yun % 9];
            //在中点
            ty = rc.bottom - wHei - y; 
            y += ty / 2;
            paint.setColor(Color.RED);
			can.drawText(str1, x, y+wHei, paint);
        }

        //山峰
        rcMain.left = (int)(rcMain.right + wid * 0.03); 
        rcMain.right = (int)(wid * 0.98); 
        x = rcMain.left + (rcMain.width() - wWid * 2) / 2;
        y = rcMain.top - wHei - 3;
        str1 = "山峰";
        paint.setColor(tColor);
		can.drawText(str1, x, y+wHei, paint);

        geWid = rcMain.width() / 2;
        geHei = rcMain.height() / 2;
        // feng entries 1 and 2; entry 0 was drawn in the band above.
        for (i = 1; i < 3; i++)
        {
            rc.left = (int)(rcMain.left + (i - 1) * geWid+ wid * 0.04);
            rc.right = (int)(rc.left + wid * 0.07);
            rc.top = rcMain.top;
            rc.bottom = rcMain.bottom;
            //画小框
            paint.setColor(Color.WHITE);
            can.drawRect(rc, paint);

            //内容
            if (pData.feng[i] == -1)   continue;

            //干支
            TBasicStruct pGua1 = pInfo.fengEx[i];

            str1 = String.format("%s峰", Global.C24shan[pData.feng[i]]); 
            paint.setColor(Color.BLACK);
            x = rc.left + (rc.width() - wWid) / 2;
            y = rc.top + 1;
            can.drawText(str1.substring(0, 1), x, y+wHei, paint);
            y += wHei;
            can.drawText(str1.substring(1, 2), x, y+wHei, paint);
            //五后
            y += wHei;
            str1 = Number0[pGua1.wu % 9];
            //在中点
            ty = (rc.top + geHei - wHei ) - y; 
            y += ty / 2;
            paint.setColor(Color.RED);
            can.drawText(str1, x, y+wHei, paint);
            //卦
            y = rc.top + geHei;
            str1 = C64GuaJ[pGua1.gua];
            if (str1.length() == 1  )   str1 += "卦";
            
            paint.setColor(Color.BLUE);
            y++;
            can.drawText(str1.substring(0, 1), x, y+wHei, paint);
            y += wHei;
            can.drawText(str1.substring(1, 2), x, y+wHei, paint);
            
            //五运
            y += wHei;
            str1 = Numberc[pGua1.yun % 9];
            //在中点
            ty = rc.bottom - wHei - y; 
            y += ty / 2;
            paint.setColor(Color.RED);
            can.drawText(str1, x, y+wHei, paint);
        }

        String[] cdate = {"年", "月", "日", "时",};
        
        if (pData.bUseRiKe)
        {
            //日课
            rcMain.top = rcMain.bottom + 3;
            // The 日课 block spans 60% of the width and eleven text lines; iGe is the gap between
            // lines.
            rcMain.bottom = rcMain.top + wHei * 11;
            rcMain.left = (int)(wid * 0.2);
            rcMain.right = (int)(wid * 0.8);
            iGe = wHei * 3 / 8; 

            geWid = rcMain.width() / 4;

            paint.setColor(Color.WHITE);
            can.drawRect(rcMain, paint);

            int t1 = pInfo.Gda[0];
            if (t1 <= 0)    t1--;
            stmp = String.format("%d-%d-%d %d:%d", t1, pInfo.Gda[1],
                pInfo.Gda[2], pInfo.Gda[3], pInfo.Gda[4]);
            //星期
            t1 = m_yiConn.GetWeek(pInfo.Gda);
            stmp += String.format(",星期%s,", Global.Myweek[t1]);

            str1 = String.format("%s月", m_yiConn.NumToHz(pInfo.Nda[1]));
            if (pInfo.Nda[1] == 1)    str1 = "正月";
            if (pData.nlRun)    str1 =  "闰"+str1;

            if ( pInfo.Nda[2] > 10)
                str1 += String.format("%s", m_yiConn.NumToHz(pInfo.Nda[2]));
            else
                str1 += String.format("初%s",m_yiConn.NumToHz( pInfo.Nda[2]));
            stmp +=str1;

            rc.left = rcMain.left;
            rc.top = rcMain.top + 1;
            paint.setColor(Color.BLACK);
            can.drawText(stmp, rc.left, rc.top+wHei, paint);
            //四柱
           rc.top += wHei + iGe;
           paint.setColor(Color.BLUE);
           for (i = 0; i < 4; i++)
           {
               // Four columns for year, month, day, hour: label, stem, branch, wu, two name
               // characters and yun, one under the other.
               x = rcMain.left + i * geWid + (geWid - wWid ) / 2;
               y = rcMain.top + wHei + iGe;
               String stmp1 = cdate[i];
               can.drawText(stmp1, x, y+wHei, paint);
               y += wHei + iGe;
               
               //干支
               TBasicStruct pGua1 = pInfo.GzEx[i];
               str1 = String.format("%s%s", Global.Tiangan[pGua1.ganZhi % 10], Global.Dizhi[pGua1.ganZhi % 12]);
               can.drawText(str1.substring(0, 1), x, y+wHei, paint);
               y += wHei + iGe;
               can.drawText(str1.substring(1, 2), x, y+wHei, paint);
               y += wHei + iGe;
               str1 = Number0[pGua1.wu % 9];
               can.drawText(str1, x, y+wHei, paint);

                y += wHei + iGe;
                str1 = C64GuaJ[pGua1.gua];
                if (str1.length() == 1)
                {
                    str1 += "卦";
                }
                can.drawText(str1.substring(0, 1), x, y+wHei, paint);
                y += wHei + iGe;
                can.drawText(str1.substring(1, 2), x, y+wHei, paint);

                y += wHei + iGe;
                str1 = Numberc[pGua1.yun % 9];
                can.drawText(str1, x, y+wHei, paint);
           }   
           // Buttons start half a line above the block's top when it is shown, else below the last
           // band.
           this.g_rcAi.top = rcMain.top - wHei / 2;
        }
        else
        {
            this.g_rcAi.top = rcMain.bottom;
        }
        
        //天运、地运
        String[] ctian = {"一运坎水",   "二运坤土", "三运震木", "四运巽木", "五运土", "六运乾金", "七运兑金", "八运艮土","九运离火", };
        String[] cdi = {"一运坤水",   "二运巽火", "三运离木", "四运兑金", "六运艮水", "七运坎火", "八运震木", "九运乾金", };  
        Rect rcTianYun = new Rect();
        rcTianYun.left = 2;
        // Each set value takes two lines; 地运 moves down only if 天运 was shown.
        rcTianYun.top = this.g_rcAi.top + wHei * 2;
        if (pData.iTianYun != -1)
        {
            //天运
            str1 = "天" + ctian[pData.iTianYun];
            paint.setColor(Color.BLACK);
            can.drawText(str1, rcTianYun.left, rcTianYun.top+wHei, paint);

            rcTianYun.top += wHei * 2;
        }
        if (pData.iDiYun != -1)
        {
            //地运
            str1 = "地" + cdi[pData.iDiYun];
            paint.setColor(Color.BLACK);
            can.drawText(str1, rcTianYun.left, rcTianYun.top+wHei, paint);
        }
        //按钮
        font = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
    	paint.setTypeface(font);
		paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(m_fontSize + 4);        
        paint.getTextBounds("国", 0, 1, rcTemp);
        i = rcTemp.width();
        j = rcTemp.height();
        //对齐到右边
        this.g_rcAi.right = (int)(wid * 0.95);
        // Buttons are three bold characters wide and two heights tall, stacked with one height
        // between them, right edge at 95% of the width.
        this.g_rcAi.left = this.g_rcAi.right - i * 3;
        this.g_rcAi.top += j;
        this.g_rcAi.bottom = this.g_rcAi.top + j * 2;
        
        this.g_rcHome.left = this.g_rcAi.left;
        this.g_rcHome.right = this.g_rcAi.right;
        this.g_rcHome.top = this.g_rcAi.bottom + j;
        this.g_rcHome.bottom = this.g_rcHome.top + j * 2;

        this.g_rcExample.left = this.g_rcAi.left;
        this.g_rcExample.right = this.g_rcAi.right;
        this.g_rcExample.top = this.g_rcHome.bottom + j;
        this.g_rcExample.bottom = this.g_rcExample.top + j * 2;
        //画框框
        paint.setColor(Color.BLACK); 
        paint.setStyle(Paint.Style.STROKE);
        can.drawRect(this.g_rcAi, paint); 
        can.drawRect(this.g_rcHome, paint);
        can.drawRect(this.g_rcExample, paint);
        paint.setStyle(Paint.Style.FILL);   
        String[] cButton = {"分析", "首页", "实例", };
        paint.setColor(Color.rgb(0, 128, 0));//稳重的绿色
        // Each label is centred in its box.
        for (i=0; i < 3; i++)
        {
            switch (i)
            {
            case 0:
                rc = this.g_rcAi;        
                break;
            case 1:
                rc = this.g_rcHome;        
                break;
            case 2:
                rc = this.g_rcExample;        
                break;
            }
            str1 = cButton[i];
            paint.getTextBounds(str1, 0, str1.length(), rcTemp);
            x = rc.left + (rc.width() - rcTemp.width()) / 2;
            y = rc.top + (rc.height() - rcTemp.height() ) / 2;
			can.drawText(str1, x, y+j, paint);
        }

        //记录文字 字体小点
        font = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);        
    	paint.setTypeface(font);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(m_fontSize - 2);//文字大小

        // Record text uses the smaller font with a fifth-line gap.
        iGe = wHei / 5;
        if (pData.bUseRiKe)
        {
            // Characters per line: wid/wWid - 10 beside the block; without it the text starts four
            // characters in and gets (wid - 8*wWid)/wWid - 5.
            j = wid / wWid - 10;
            x = 3;
            y = rcMain.bottom + 3;
        }
        else
        {
            j = (wid - wWid * 8) / wWid - 5;
            x = wWid * 4;
            y = rcMain.bottom + wHei * 6;
        }

        paint.setColor(Color.BLACK);
        str1 = String.format("记录：%s", String.valueOf(pData.cRecord ).trim() );
        while (str1.length() > 0)
        {
        	int t1 = str1.length();
            // Cuts the text into pieces of at most j characters, each drawn on its own line after
            // moving down.
            t1 = (str1.length() > j)?j:t1;
            stmp = str1.substring(0, t1);
            str1 = str1.substring(t1, str1.length());
            while (stmp.length() > 0)             
            {
            	String str2;
                if (stmp.length() < j)  
                {
                	str2 = stmp;
                    stmp = "";
                }
                else   
                { 
                    str2 = stmp.substring(0, j ); 
                    stmp = stmp.substring(j, stmp.length());
                }
                y += wHei + iGe;
                can.drawText(str2, x, y, paint);
            }
        }
        // Left edge reset for later drawing.
        m_xLeft = 3;
    }

	/**
	 * Returns report 0 (chart data) or 1 (analysis) from the last Run; only these two exist.
	 */
	public String GetPanString(int ind) {
		return m_strOut[ind];
	}

	/**
	 * Lays out the gua picked by g_iXuanIndex into F_gua for Draw_PaiGuaXiang. Picking the
	 * mountain also fills g_chouGua's facing gua and six swaps, and picking the facing gua or a
	 * swap reruns that for the new gua, so picks 2..8 rely on an earlier mountain pick.
	 */
	public void SelIndexCalGua() {

		String str1;

		if (g_iXuanIndex == 0) {
			// Owner: layout only, g_chouGua unchanged.
			str1 = Global.C64gua[m_info.zhuEx.gua];
			GuaName_Cal(str1);
		}
		if (g_iXuanIndex == 1) {
			str1 = Global.C64gua[m_info.shanEx.gua];
			g_chouGua.gua = m_info.shanEx.gua;
			Cal_ChouGuaInfo();
			GuaName_Cal(str1);
		}

		if (g_iXuanIndex == 2) {
			// str1 is read before Cal_ChouGuaInfo replaces xiangGua with the facing gua of the new
			// pick.
			str1 = Global.C64gua[g_chouGua.xiangGua];
			g_chouGua.gua = (byte) g_chouGua.xiangGua;
			Cal_ChouGuaInfo();
			GuaName_Cal(str1);
		}

		// 3 to 8 map to swaps 0 to 5; str1 is read before chouEx is recomputed.
		int i = g_iXuanIndex - 3;
		if (i >= 0 && i <= 5) {
			str1 = Global.C64gua[g_chouGua.chouEx[i].gua];
			g_chouGua.gua = g_chouGua.chouEx[i].gua;
			Cal_ChouGuaInfo();
			GuaName_Cal(str1);
		}
	}

	/**
	 * Site-chart version: 0 uses the 福主 slot iSelMing and falls back to -1 when that slot is
	 * empty, so no branch below runs; 1 uses the sitting mountain.
	 */
	public void SelIndexCalGua_Example(int iSelMing) {
		String str1;
		TExampleInfo pInfo = m_info.em;
		if (g_iXuanIndex == 0) {
			if (pInfo.fuZhuGz[iSelMing] != -1) {
				str1 = Global.C64gua[pInfo.fuZhuEx[iSelMing].gua];
				GuaName_Cal(str1);
			} else
				g_iXuanIndex = -1;
		}
		if (g_iXuanIndex == 1) {
			str1 = Global.C64gua[pInfo.zuoShanEx.gua];
			g_chouGua.gua = pInfo.zuoShanEx.gua;
			Cal_ChouGuaInfo();
			GuaName_Cal(str1);
		}

		if (g_iXuanIndex == 2) {
			str1 = Global.C64gua[g_chouGua.xiangGua];
			g_chouGua.gua = (byte) g_chouGua.xiangGua;
			Cal_ChouGuaInfo();
			GuaName_Cal(str1);
		}

		int i = g_iXuanIndex - 3;
		if (i >= 0 && i <= 5) {
			str1 = Global.C64gua[g_chouGua.chouEx[i].gua];
			g_chouGua.gua = g_chouGua.chouEx[i].gua;
			Cal_ChouGuaInfo();
			GuaName_Cal(str1);
		}
	}

	/**
	 * Style 0: both reports separated by a dashed line; style 2: a fixed notice; any other style:
	 * an empty string.
	 */
	public String GetDecStr() {
		String stmp = "";

		if (m_input.iStyle == 0) {
			stmp = m_strOut[0];
			stmp += "\n---------------------------------------------------------\n";
			stmp += m_strOut[1] + "\n\n";
		}

		if (m_input.iStyle == 2) {
			stmp = "智能分析开发中。。。。。";
		}
		return stmp;
	}

	/**
	 * Draws the gua in F_gua from yTop down: a title with name and palace, then six rows from the
	 * top (i=1) down, each with its label, any hidden line, the bar, a 动 mark, relation, stem,
	 * branch, element and the 世/应 mark. It also rewrites zYao[1] and leaves the last row's y in
	 * m_chouY_Top.
	 */
	public void Draw_PaiGuaXiang(Canvas can, Paint paint, int yTop) {
		int[][] fushen = { { -1, -1 }, { -1, -1 } };
		int x, y, t1, t2, i, j;

		Rect rc = new Rect();
		Rect rcTemp = new Rect();
		Typeface font = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);

		paint.setTypeface(font);
		paint.setTextSize(m_fontSize);
		paint.setColor(Color.rgb(255, 0, 255));

		// 由日干定六兽起始序号
		t1 = F_gua.Gz[2] % 10;
		// Same start rule for the labels as in PaiGua: stem 1 gives t2 = 1 and liushen 0.
		if (t1 == 5)
			t2 = 3;
		else if (t1 == 6)
			t2 = 4;
		else {
			if (t1 % 2 == 1) {
				t1++;
				t1 %= 10;
			}
			t2 = t1 / 2;
			if (t2 == 4)
				t2 = 5;
		}
		int liushen = (t2 + 5) % 6;

		for (i = 0; i < 2; i++)
			for (j = 0; j < 2; j++)
				fushen[i][j] = F_gua.fuShen[i][j];
		x = m_xLeft;
		y = yTop;
		y += 2;
		// Name index palace*8 + step - 1.
		t1 = F_gua.gua[0].index * 8 + F_gua.gua[0].gIndex - 1;
		String send = Global.Gua64[t1] + String.format("（%s宫",
				GxNum[F_gua.gua[0].index]);
		// Steps 7 and 8 from Qgg get their own suffix.
		if (F_gua.gua[0].gIndex == 7)
			send += "-游魂）";
		else if (F_gua.gua[0].gIndex == 8)
			send += "-归魂）";
		else
			send += "）";
		paint.getTextBounds(send, 0, send.length(), rc);
		y += rc.height() + 10;
		can.drawText(send, x, y, paint);

		y += 2;
		int wWid, wHei;
		String stmp = "国", stmp1;
		paint.getTextBounds(stmp, 0, stmp.length(), rc);
		wWid = rc.width();
		wHei = rc.height();
		// Row i draws zg[i-1] and slot 6-i of the arrays, so row 1 shows slot 5.
		for (i = 1; i <= 6; i++) {
			int s = 2;
			int iVal;
			int xLeft = x;
			if (m_set.naGan) {
				stmp1 = String
						.format("%s　", Ls[liushen]);
				iVal = 3;
			} else {
				stmp1 = String
						.format("%s　", Ls[liushen]);
				iVal = 3;
			}
			// Labels count down and wrap 0 to 5, as stored by PaiGua.
			if (--liushen < 0)
				liushen = 5;
			// Hidden lines were stored as row numbers 1..6, the same numbering as i.
			if ((fushen[0][0] == i || fushen[1][0] == i)) {
				if (i == fushen[0][0])
					t1 = 0;
				else
					t1 = 1;
				// Relation of the hidden branch to the palace element, mod 5.
				t2 = DiZhiwx[fushen[t1][1]] / 2 - F_gua.gua[0].wXing;
				if (t2 < 0)
					t2 += 5;
				// Stem of the pure palace gua, plus 2 for palace 0 or 7 on rows 4..6, matching
				// PaiGua's second trigram.
				byte nagan = NaGan[F_gua.gua[0].index];
				if ((F_gua.gua[0].index == 0 || F_gua.gua[0].index == 7)
						&& i > 3)
					nagan = (byte) ((nagan + 2) % 10);
				stmp1 += String.format("%s", LLq[t2]);
				iVal += 2;
				if (m_set.naGan) {
					stmp1 += Global.Tiangan[nagan];
					iVal++;
				}
				stmp1 += String.format("%s%s", Global.Dizhi[fushen[t1][1]],
						Global.WuxingJ[DiZhiwx[fushen[t1][1]] / 2]);
				iVal += s;
			} else {
				// No hidden line at all: nothing added; otherwise rows without one get spaces so
				// the bars line up.
				if (fushen[0][0] <= -1 && fushen[1][0] <= -1) {
					stmp1 += String.format("");
					iVal += 0;
				} else {
					if (m_set.naGan) {
						stmp1 += "　　　　　";
						iVal += 5;
					} else {
						stmp1 += "　　　　";
						iVal += 4;
					}
				}
			}
			y += rc.height() + 20;
			can.drawText(stmp1, xLeft, y, paint);
			// iVal counts characters already written; two more are added for spacing.
			xLeft += (iVal + s) * wWid;
			t1 = F_guali.zg[i - 1] - 48;

			int t3;
			if (t1 == 1 || t1 == 3) {// 1、3 画整线，否则画断线
				rcTemp.left = xLeft;
				rcTemp.top = y - rc.height();
				rcTemp.right = rcTemp.left + wWid * 4;
				rcTemp.bottom = rcTemp.top + wHei;
				can.drawRect(rcTemp, paint);
			} else {
				// Broken bar: two pieces of 4/3 character width with an equal gap, four characters
				// in all like the solid one.
				t3 = (int) (wWid * (double) 4 / 3);
				rcTemp.left = xLeft;
				rcTemp.top = y - rc.height();
				rcTemp.right = rcTemp.left + t3;
				rcTemp.bottom = rcTemp.top + wHei;
				can.drawRect(rcTemp, paint);

				rcTemp.left = rcTemp.right + t3;
				rcTemp.right = rcTemp.left + t3;
				can.drawRect(rcTemp, paint);

			}

			// '3' and '4' get the 动 mark.
			if (t1 > 2)
				stmp1 = "动";
			else
				stmp1 = "";
			can.drawText(stmp1, rcTemp.right + 2, y + wHei, paint);
			xLeft += wWid * (s + 3);
			// Relation recomputed from the branch and stored back.
			t1 = DiZhiwx[F_gua.zYao[0][6 - i]] / 2 - F_gua.gua[0].wXing;
			if (t1 < 0)
				t1 += 5;
			F_gua.zYao[1][6 - i] = (byte) t1;
			if (m_set.naGan) {
				stmp1 = String.format("%s", LLq[t1]);
				iVal = 2;
			} else {
				stmp1 = String.format("%s", LLq[t1]);
				iVal = 2;
			}
			if (m_set.naGan) {
				stmp1 += Global.Tiangan[F_gua.zYao[2][6 - i]];
				iVal++;
			}
			stmp1 += String.format("%s%s ",
					Global.Dizhi[F_gua.zYao[0][6 - i]],
					Global.WuxingJ[DiZhiwx[F_gua.zYao[0][6 - i]] / 2]);
			iVal += s;
			String stmptmp = "";
			// shi and ying are slot numbers, so slot 6-i sits on row i: shi 5 marks row 1.
			if (i == 6 - F_gua.gua[0].shi)
				stmptmp = "世";
			else if (i == 6 - F_gua.gua[0].ying)
				stmptmp = "应";
			if (stmptmp.length() > 0)
				stmp1 += String.format("%s　", stmptmp);
			else
				stmp1 += "　　";
			iVal += s;
			can.drawText(stmp1, xLeft, y, paint);
		}
		// DrawPan_ShanGua starts below this y.
		m_chouY_Top = y;
	}

	/**
	 * For g_chouGua.gua computes the facing gua (half-way round Global.iGua64) and the six gua
	 * made by changing one line each, stored as expansions in chouEx[0..5]. F_guali and F_gua stay
	 * laid out for g_chouGua.gua.
	 */
	private void Cal_ChouGuaInfo() {
		String stmp;
		char[] cBuf = new char[7];
		short[] dyy = new short[1];
		short[] dyx = new short[1];
		int t1 = 0, t2, t3;
		// Name lookup returns g_chouGua.gua, since the names are unique.
		stmp = C64GuaJ[g_chouGua.gua];
		int i;
		for (i = 0; i < 64; i++)
			if (stmp.compareTo(C64GuaJ[i]) == 0) {
				t1 = i;
				break;
			}
		for (i = 0; i < 64; i++)
			if (Global.iGua64[i] == t1)
				break;
		// Half of 64 on, wrapping.
		g_chouGua.xiangGua = Global.iGua64[(i + 32) % 64];
		GuaName_Cal(Global.C64gua[g_chouGua.gua]);

		// F_guali.zg is recopied each pass because Qgg rewrites its argument.
		for (i = 0; i < 6; i++) {
			// 抽爻换象
			System.arraycopy(F_guali.zg, 0, cBuf, 0, F_guali.zg.length);

			// Pass 0 flips the last char. A solid line, '1' or a moving '3', becomes '2'; a
			// broken one becomes '1'.
			t1 = 5 - i;
			if (cBuf[t1] == '1' || cBuf[t1] == '3')
				cBuf[t1] = '2';
			else
				cBuf[t1] = '1';
			t2 = (byte) Qgg(cBuf, dyy, dyx);
			t3 = (byte) dyy[0];
			// Gua index palace*8 + step - 1, then the first index-table row with that gua.
			t1 = t2 * 8 + t3 - 1;
			t2 = GuaToGanZhi(t1);
			// No iJiaZi overrides for the swapped results.
			FullBasicStruct_Two(t2, g_chouGua.chouEx[i]);
		}
	}

	/**
	 * Draws the line layout via Draw_PaiGuaXiang, then below it the 抽爻换像 heading with the facing
	 * gua, a four-row table of the six swaps (wu, two name characters, yun) and the text item for
	 * g_chouGua.gua. Records g_rGua[2] and g_chouYao.
	 */
	public void DrawPan_ShanGua(Canvas can, Paint paint, int wid, int hei) {
		int geWid, x1, y1, i;
		Rect rc = new Rect();
		String str1 = "";

		int y1d = Global.MyMenuHei + 3;
		Draw_PaiGuaXiang(can, paint, y1d);

		Typeface font = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
		paint.setTypeface(font);
		paint.setTextSize(m_fontSize);
		paint.setColor(Color.rgb(255, 0, 255));
		String stmp = "国";
		paint.getTextBounds(stmp, 0, stmp.length(), rc);
		int wWid = rc.width();
		int wHei = rc.height();
		int j;

		x1 = m_xLeft;
		// Starts under the last row of Draw_PaiGuaXiang.
		y1 = m_chouY_Top;
		rc.left = m_xLeft;
		rc.top = y1;
		rc.right = wid;
		rc.bottom = rc.top + wid;

		int t1;

		y1 += wHei * 2 + 10;
		stmp = "抽爻换像";
		paint.setColor(Color.rgb(255, 169, 41));
		can.drawText(stmp, x1, y1, paint);
		stmp = String.format("向：%s", C64GuaJ[g_chouGua.xiangGua]);
		// Facing label placed six characters from the right edge; its box runs to the edge.
		x1 = wid - wWid * 6;
		paint.setColor(Color.BLUE);
		can.drawText(stmp, x1, y1, paint);
		g_rGua[2].right = wid;
		g_rGua[2].left = x1;
		g_rGua[2].top = y1 - wHei;
		g_rGua[2].bottom = g_rGua[2].top + wHei;

		y1 += wHei + 10;
		rc.top = y1;
		geWid = wid / 6;
		String str2 = "";
		// Six two-character names joined, so column c uses characters 2c and 2c+1.
		for (i = 0; i < 6; i++) {
			t1 = g_chouGua.chouEx[i].gua;
			stmp = C64GuaJ[t1];
			if (stmp.length() == 1)
				stmp += "卦";
			str2 += stmp;
		}
		for (i = 0; i < 4; i++) {
			switch (i) {
				case 0:
					str1 = String.format("%s%s%s%s%s%s",
							Number0[g_chouGua.chouEx[0].wu % 9],
							Number0[g_chouGua.chouEx[1].wu % 9],
							Number0[g_chouGua.chouEx[2].wu % 9],
							Number0[g_chouGua.chouEx[3].wu % 9],
							Number0[g_chouGua.chouEx[4].wu % 9],
							Number0[g_chouGua.chouEx[5].wu % 9]);
					break;
				case 1:
					str1 = String.format("%s%s%s%s%s%s", str2.substring(0, 1),
							str2.substring(2, 3), str2.substring(4, 5),
							str2.substring(6, 7), str2.substring(8, 9),
							str2.substring(10, 11));
					break;
				case 2:
					str1 = String.format("%s%s%s%s%s%s", str2.substring(1, 2),
							str2.substring(3, 4), str2.substring(5, 6),
							str2.substring(7, 8), str2.substring(9, 10),
							str2.substring(11, 12));
					break;
				case 3:
					str1 = String.format("%s%s%s%s%s%s",
							Numberc[g_chouGua.chouEx[0].yun % 9],
							Numberc[g_chouGua.chouEx[1].yun % 9],
							Numberc[g_chouGua.chouEx[2].yun % 9],
							Numberc[g_chouGua.chouEx[3].yun % 9],
							Numberc[g_chouGua.chouEx[4].yun % 9],
							Numberc[g_chouGua.chouEx[5].yun % 9]);
					break;
			}
			if (i == 0 || i == 3)
				paint.setColor(Color.RED);
			else
				paint.setColor(Color.rgb(255, 169, 41));
			x1 = (geWid - wWid) / 2 + rc.left;
			for (j = 0; j < 6; j++) {
				can.drawText(str1.substring(j, j + 1), x1, y1 + wHei, paint);
				x1 += geWid;
			}
			y1 += wHei + 2;
			// Rows 0 and 2 get an extra line of space.
			if (i == 0 || i == 2)
				y1 += wHei;
		}
		rc.bottom = y1;

		x1 = (int) (rc.left + geWid * 0.1);
		for (i = 0; i < 6; i++) {

			g_chouYao[i].left = x1;
			g_chouYao[i].right = (int) (g_chouYao[i].left + geWid * 0.8);
			// Row 1 starts 2*wHei+2 below the table top and row 2 at 3*wHei+4, so boxes from
			// +2*wHei to +4*wHei+5 cover both name rows.
			g_chouYao[i].top = rc.top + wHei * 2;
			g_chouYao[i].bottom = g_chouYao[i].top + wHei * 2 + 5;
			x1 = x1 + geWid;
		}

		paint.setColor(Color.BLUE);
		// Characters per line: the width in characters minus 5.
		int iWidth = (wid / wWid) - 5;
		str1 = (String) m_adapter.getItem(g_chouGua.gua);

		x1 = rc.left;
		y1 = rc.bottom + 10;
		int t3;
		// 按句号分段，每段再按行宽折行绘制
		while (str1.length() > 0) {
			// Text is drawn sentence by sentence up to each 。, and any tail after the last 。 is
			// not drawn; each sentence is cut into lines of iWidth characters.
			t3 = str1.indexOf("。");
			if (t3 < 0)
				break;
			stmp = str1.substring(0, t3 + 1);

			str1 = str1.substring(t3 + 1, str1.length());
			while (stmp.length() > 0) {
				if (stmp.length() < iWidth) {
					str2 = stmp;
					stmp = "";
				} else {
					str2 = stmp.substring(0, iWidth);
					stmp = stmp.substring(iWidth, stmp.length());
				}
				y1 += wHei + 5;
				can.drawText(str2, x1, y1, paint);

			}
		}

	}
	
	/**
	 * Draws the round chart centred half a width below the menu: eight rings, eight 45° sectors
	 * with two labels each, 24 mountains of 15°, 64 sectors of 5.625° with three digits from
	 * m_info.iShu and a short name, then a pointer. All rings turn by m_input.ztd; angles run
	 * counter-clockwise from the right with y flipped for the screen, so 270° points down. Run
	 * must have filled iShu and shanXieEx.
	 */
	public void DrawShenShu(Canvas can, Paint paint,int wid, int hei) 
	{
		
		// Eight labels indexed by m_input.s_yun.
		String[] cYun = {"一运","二运","三运","四运","六运","七运","八运","九运"};
		// Three-character labels per sector for the outer and inner label rings: character 0 near
		// the sector start, 1 in the middle, 2 near the end.
		String[] cGuaOuter={"1坎水","8艮土","3震木","4巽木",
					"9离火","2坤土","7兑金","6乾金"};
		String[] cGuaInner={"1坤水","8震木","3离木","4兑金",
					"9乾金","2巽火","7坎火","6艮水"};
		// Colours per sector: col_1 for the outer labels, col_2 for the inner.
		int[] col_1={0xff000000,0xff6600cc,0xff008000,0xff008000,
				0xffff0000,0xff6600cc,0xffffb23f,0xffffb23f};
		int[] col_2={0xff000000,0xff008000,0xff008000,0xffffb23f,
				0xffffb23f,0xffff0000,0xffff0000,0xff000000};
		
		Rect rc = new Rect();
		ReadSet();  //读取设置
		
		m_picHei = hei;
		m_imgWid = wid;
		// m_wid2 is the radius unit: ring r sits at m_wid2*Erangle[r].
		m_wid2 = m_imgWid /2;
		m_imgHei = Global.MyMenuHei + wid;
		
		m_yPos = Global.MyMenuHei + 5; 

		float xpos,ypos;
		xpos = m_wid2;
		ypos = m_yPos + m_wid2;
		
		int t1,t2;
		float x1,y1,x2,y2;
		
		paint.setColor(Color.BLACK);
		
		paint.setStyle(Paint.Style.STROKE);
		
		//画一组同心圆;
		for(int i=7; i>=0; i--)
		{
			// Drawn outer to inner.
			t1 = (int)(m_wid2 * Erangle[i]); 
			can.drawCircle(xpos, ypos, t1, paint);
		}
		
		//显示一运 领卦;
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.BLACK);
		paint.setTextSize(m_fontSize - 6);
		Typeface font = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
		paint.setTypeface(font); 
		x1 = xpos;
		y1 = ypos;
		// Centre text: yun and mountain, the gua name, a fixed line and the yun numeral, stacked.
		String str1 = String.format("%s%s山",cYun[m_input.s_yun],
				Global.C24shan[m_input.s_shan]);
		paint.getTextBounds(str1, 0, str1.length(), rc);
		x1 = x1 - rc.width()/2;
		y1 = y1 - rc.height() * 2 + rc.height();
		
		paint.setColor(0xffff20ff);
		can.drawText(str1,x1,y1, paint);
		
		y1 = y1 + 5;
		str1 = String.format("%s",Global.C64gua[m_info.shanXieEx.gua]);
		
		// A three-character name gets 卦 added.
		if(str1.length() == 3)
			str1 = str1 + "卦";
		paint.setColor(0xffff20ff);
		y1 = y1 + rc.height();
		can.drawText(str1, x1, y1, paint);
						
		y1 = y1 + 5;
		str1 = "site.example";
		paint.getTextBounds(str1, 0, str1.length(), rc);
		x1 = xpos - rc.width()/2;
		y1 = y1 + rc.height(); 
		paint.setColor(0xff008000);
		can.drawText(str1, x1, y1, paint);
		
		y1 = y1 + 5;
		str1 = Global.Cnumber[m_info.shanXieEx.yun%9];
		String strVal = "国";
		
		paint.getTextBounds(strVal, 0, strVal.length(), rc);
		x1 = xpos - rc.width()/2;
		y1 = y1 + rc.height();
		paint.setColor(Color.BLUE);
		can.drawText(str1, x1, y1, paint);
		
		String strVal1;
		//画八个文字;
		String srt11;
		
		// The first of eight sectors starts 22.5° past 270°+ztd, wrapped below 360; each later one
		// starts 45° less.
		float ft1 = m_input.ztd + 270 + 22.5f;
		if(ft1 >= 360)
			ft1 -= 360;
		float fVal = ft1;
		int iGua = 0;
		
		paint.setTextSize(m_fontSize - 6);
		font = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
		paint.setTypeface(font); 
			
		strVal = "8";
		paint.getTextBounds(strVal, 0, strVal.length(), rc);
		float iHei = rc.height();
		float iWid = rc.width();	
		
		for(int i=0; i<8; i++)
		{
			paint.setColor(Color.BLACK);
			t1 = (int)(m_wid2 * Erangle[0]); 
			t2 = (int)(m_wid2 * Erangle[3]);
			
			// Divider from ring 0 to ring 3 at the sector start.
			x1 = (float)(xpos + t1 * Math.cos(ft1 * 0.017453292222222222));
			y1 = (float)(ypos - t1 * Math.sin(ft1 * 0.017453292222222222));
			x2 = (float)(xpos + t2 * Math.cos(ft1 * 0.017453292222222222));
			y2 = (float)(ypos - t2 * Math.sin(ft1 * 0.017453292222222222));
			
			can.drawLine(x1,y1,x2,y2,paint);
		
			//开卦;
			strVal1 = cGuaInner[iGua];
		 
			paint.setColor(col_2[iGua]);
			paint.setTextSize(m_fontSize - 6);
			font = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
			paint.setTypeface(font);
			
			float ft2;
			//1/3;
			ft2=(float)(ft1 - 7.0);
			
			// First character two thirds of the way out between rings 0 and 1; the other two
			// half-way.
			t1 = (int)(m_wid2 * (Erangle[0] + (Erangle[1]-Erangle[0])*2/3f));
			x1 = (float)(xpos + t1 * Math.cos(ft2 * 0.017453292222222222));
			y1 = (float)(ypos - t1 * Math.sin(ft2 * 0.017453292222222222));
			srt11 = strVal1.substring(0, 1);
			
			x1 = x1 - iWid/2;
			y1 = y1 - iHei/2 + iHei;
			can.drawText(srt11,x1,y1, paint);
			
			ft2=ft1 - 37  ;
			
			//中间;
			t1 = (int)(m_wid2 * (Erangle[0] + (Erangle[1]-Erangle[0])/2f));
			x1 = (float)(xpos + t1 * Math.cos(ft2 * 0.017453292222222222));
			y1 = (float)(ypos - t1 * Math.sin(ft2 * 0.017453292222222222));
			srt11 = strVal1.substring(2, 3);
			
			paint.getTextBounds(srt11, 0, srt11.length(), rc);
			x1 = x1 - rc.width()/2;
			y1 = y1 - rc.height()/2 + rc.height();
			can.drawText(srt11,x1,y1, paint);
			
			ft2=ft1 - 22  ;
			
			//然数;
			t1 = (int)(m_wid2 * (Erangle[0] + (Erangle[1]-Erangle[0])/2f));
			x1 = (float)(xpos + t1 * Math.cos(ft2 * 0.017453292222222222));
			y1 = (float)(ypos - t1 * Math.sin(ft2 * 0.017453292222222222));
			srt11 = strVal1.substring(1, 2);
			
			paint.setTextSize(m_fontSize - 4);
			font = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
			paint.setTypeface(font);
			
			paint.getTextBounds(srt11, 0, srt11.length(), rc);
			x1 = x1 - rc.width()/2;
			y1 = y1 - rc.height()/2 + rc.height();
			can.drawText(srt11,x1,y1, paint);
			
			//第二行;
			strVal1 = cGuaOuter[iGua];
			 
			paint.setColor(col_1[iGua]);
			paint.setTextSize(m_fontSize - 6);
			font = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
			paint.setTypeface(font);
			
			//1/3;
			ft2=(float)(ft1 - 7.0);
			
			t1 = (int)(m_wid2 * (Erangle[1] + (Erangle[2]-Erangle[1])*2/3f));
			x1 = (float)(xpos + t1 * Math.cos(ft2 * 0.017453292222222222));
			y1 = (float)(ypos - t1 * Math.sin(ft2 * 0.017453292222222222));
			srt11 = strVal1.substring(0, 1);
			
			x1 = x1 - iWid/2;
			y1 = y1 - iHei/2 + iHei;
			can.drawText(srt11,x1,y1, paint);
			
			ft2=ft1 - 37  ;
			
			//中间;
			t1 = (int)(m_wid2 * (Erangle[1] + (Erangle[2]-Erangle[1])/2f));
			x1 = (float)(xpos + t1 * Math.cos(ft2 * 0.017453292222222222));
			y1 = (float)(ypos - t1 * Math.sin(ft2 * 0.017453292222222222));
			srt11 = strVal1.substring(2, 3);
			
			paint.getTextBounds(srt11, 0, srt11.length(), rc);
			x1 = x1 - rc.width()/2;
			y1 = y1 - rc.height()/2 + rc.height();
			can.drawText(srt11,x1,y1, paint);
			
			ft2=ft1 - 22  ;
			
			//然数;
			t1 = (int)(m_wid2 * (Erangle[1] + (Erangle[2]-Erangle[1])/2f));
			x1 = (float)(xpos + t1 * Math.cos(ft2 * 0.017453292222222222));
			y1 = (float)(ypos - t1 * Math.sin(ft2 * 0.017453292222222222));
			srt11 = strVal1.substring(1, 2);
			
			paint.setTextSize(m_fontSize - 4);
			font = Typeface.create(Typeface.DEFAULT, Typeface.BOLD); 
			paint.setTypeface(font);
			
			paint.getTextBounds(srt11, 0, srt11.length(), rc);
			x1 = x1 - rc.width()/2;
			y1 = y1 - rc.height()/2 + rc.height();
			can.drawText(srt11,x1,y1, paint);
			
			// Next sector: 45° back, wrapped to stay non-negative.
			ft1 = ft1 - 45;
			iGua ++;
			iGua = iGua % 8;
			if(ft1 < 0)
				ft1 = ft1 + 360;
		}
		
		//显示24山
		ft1 = fVal;
		// 24 mountain names, 15° each from the same start, centred 7.5° in.
		iGua = 0;
		
		paint.setColor(Color.BLACK);
		paint.setTextSize(m_fontSize - 4);
		font = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
		paint.setTypeface(font); 
		for(int i=0; i<24; i++)
		{
			// Colour groups of three, shifted by one: indices 22, 23, 0 and 4..6, 10..12, 16..18
			// are orange, the rest black. Index 4 gives 3/3 = 1, odd, so orange.
			int jIndex = (iGua -1);
			if(jIndex <0)
				jIndex += 24;
			
			jIndex = jIndex / 3;
			jIndex = jIndex %2;
			float ft2 = (float)(ft1 - 7.5);
			t1 = (int)(m_wid2 * (Erangle[2] + (Erangle[3]-Erangle[2])/2f));
			x1 = (float)(xpos + t1 * Math.cos(ft2* 0.017453292222222222));
			y1 = (float)(ypos - t1 * Math.sin(ft2* 0.017453292222222222));
			
			srt11 =  Global.C24shan[iGua];
			
			paint.getTextBounds(srt11, 0, srt11.length(), rc);
			x1 = x1 - rc.width()/2;
			y1 = y1 - rc.height()/2 + rc.height();
			if(jIndex == 1)
				paint.setColor(0xffff653f);
			else
				paint.setColor(Color.BLACK);
				
			can.drawText(srt11,x1,y1, paint);
			
			ft1 = ft1 - 15;
			if(ft1 < 0)
				ft1 = ft1 + 360;
			
			iGua++;
			iGua = iGua % 24;
		}
		
		//画64卦;
		ft1 = 270+ m_input.ztd;
		// 64 sectors from 270°+ztd, 360/64 = 5.625° each, labels at half a step.
		iGua = 0;
		
		paint.setColor(Color.BLACK);
		paint.setTextSize(m_fontSize - 5);
		font = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
		paint.setTypeface(font); 
			
		strVal = "8";
		paint.getTextBounds(strVal, 0, strVal.length(), rc);
		iHei = rc.height();
		iWid = rc.width();
		// Base stroke width, restored after every thick line.
		float ft3 = paint.getStrokeWidth();
		for(int i=0; i<64; i++)
		{
			//先画线;
			t1 = (int)(m_wid2 * Erangle[3]); 
			// Divider from ring 3 to ring 7.
			t2 = (int)(m_wid2 * Erangle[7]);
			
			x1 = (float)(xpos + t1 * Math.cos(ft1 * 0.017453292222222222));
			y1 = (float)(ypos - t1 * Math.sin(ft1 * 0.017453292222222222));
			x2 = (float)(xpos + t2 * Math.cos(ft1 * 0.017453292222222222));
			y2 = (float)(ypos - t2 * Math.sin(ft1 * 0.017453292222222222));

			 
			// Every eighth divider is five times thicker: 0 and 32 red, 16 and 48 green, 8, 24, 40
			// and 56 blue.
			switch(i%8)
			{
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
					paint.setStrokeWidth(ft3);
					paint.setColor(Color.BLACK); 
					break;
				
				default:
				{    
					if(i==0 || i == 32)
					{
						paint.setColor(Color.RED);
					}
					else if(i == 16 || i == 48)
					{
						paint.setColor(0xff008000);
					}
					else
					{
						paint.setColor(Color.BLUE);	 
					}
					paint.setStrokeWidth(ft3 * 5);
				}
				break;
			}
			can.drawLine(x1,y1,x2,y2,paint);
			paint.setStrokeWidth(ft3); 
			paint.setColor(Color.BLACK);
			
			paint.setTextSize(m_fontSize - 5);
			font = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
			paint.setTypeface(font); 
			float ft2 = (float)(ft1 - 2.8125);
			t1 = (int)(m_wid2 * (Erangle[3] + (Erangle[4]-Erangle[3])/2f));
			x1 = (float)(xpos + t1 * Math.cos(ft2* 0.017453292222222222));
			y1 = (float)(ypos - t1 * Math.sin(ft2* 0.017453292222222222));
			
			// Three digit rings between rings 3..4, 4..5 and 5..6, from iShu[iGua][0..2].
			srt11 =  String.format("%d",m_info.iShu[iGua][0]);
			paint.setColor(0xff008000);
			
			x1 = x1 - iWid/2;
			y1 = y1 - iHei/2 + iHei;
			
			can.drawText(srt11,x1,y1, paint);
			
			ft2 = (float)(ft1 - 2.8125);
			t1 = (int)(m_wid2 * (Erangle[4] + (Erangle[5]-Erangle[4])/2f));
			x1 = (float)(xpos + t1 * Math.cos(ft2* 0.017453292222222222));
			y1 = (float)(ypos - t1 * Math.sin(ft2* 0.017453292222222222));
			
			srt11 =  String.format("%d",m_info.iShu[iGua][1]);
			paint.setColor(Color.BLUE);
			
			x1 = x1 - iWid/2;
			y1 = y1 - iHei/2 + iHei;
			
			can.drawText(srt11,x1,y1, paint);
			
			ft2 = (float)(ft1 - 2.8125);
			t1 = (int)(m_wid2 * (Erangle[5] + (Erangle[6]-Erangle[5])/2f));
			x1 = (float)(xpos + t1 * Math.cos(ft2* 0.017453292222222222));
			y1 = (float)(ypos - t1 * Math.sin(ft2* 0.017453292222222222));
			
			srt11 =  String.format("%d",m_info.iShu[iGua][2]);
			paint.setColor(0xff791fd2);
			
			x1 = x1 - iWid/2;
			y1 = y1 - iHei/2 + iHei;
			
			can.drawText(srt11,x1,y1, paint);
			
			paint.setColor(Color.BLACK); 
			paint.setTextSize(m_fontSize - 4);
			font = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
			paint.setTypeface(font); 
			
			ft2 = (float)(ft1 - 2.8125);
			t1 = (int)(m_wid2 * (Erangle[6] + (Erangle[7]-Erangle[6])/2f));
			x1 = (float)(xpos + t1 * Math.cos(ft2* 0.017453292222222222));
			y1 = (float)(ypos - t1 * Math.sin(ft2* 0.017453292222222222));
			
			// Outer label: the short name of the gua listed at this position of Global.iGua64.
			srt11 =  C64GuaJ_2[Global.iGua64[iGua]];
			paint.getTextBounds(srt11, 0, srt11.length(), rc);
			x1 = x1 - rc.width()/2;
			y1 = y1 - rc.height()/2 + rc.height();
			can.drawText(srt11,x1,y1, paint);
			
			ft1 = (float)(ft1 - 5.625); 
			if(ft1 < 0)
				ft1 = ft1 + 360;
			iGua++;
			iGua = iGua % 64;
		}

		paint.setStrokeWidth(ft3); 
		//画指向标志;
		ft1 = 270;
		// Pointer: a short bar 4° wide at radius Erangle[8] pointing down at 270°, then from the
		// top point two head lines to ring 7 at ±2° and a line down to the bottom point; the
		// radius expression below reduces to Erangle[8].
		float ft4 = 2;
		paint.setColor(Color.RED);
		t1 = (int)(m_wid2 * (Erangle[7] + (Erangle[8]-Erangle[7])));
		x1 = (float)(xpos + t1 * Math.cos((ft1-ft4) * 0.017453292222222222));
		y1 = (float)(ypos - t1 * Math.sin((ft1-ft4) * 0.017453292222222222));
		x2 = (float)(xpos + t1 * Math.cos((ft1+ft4) * 0.017453292222222222));
		y2 = (float)(ypos - t1 * Math.sin((ft1+ft4) * 0.017453292222222222));
		can.drawLine(x1,y1,x2,y2,paint);
		
		float ft2 = ft1 + 180;
		x1 = (float)(xpos + t1 * Math.cos((ft2) * 0.017453292222222222));
		y1 = (float)(ypos - t1 * Math.sin((ft2) * 0.017453292222222222));
		t2 = (int)(m_wid2 * Erangle[7]);
		x2 = (float)(xpos + t2 * Math.cos((ft2+ft4) * 0.017453292222222222));
		y2 = (float)(ypos - t2 * Math.sin((ft2 + ft4) * 0.017453292222222222));
		can.drawLine(x1,y1,x2,y2,paint);
		
		x2 = (float)(xpos + t2 * Math.cos((ft2-ft4) * 0.017453292222222222));
		y2 = (float)(ypos - t2 * Math.sin((ft2 - ft4) * 0.017453292222222222));
		can.drawLine(x1,y1,x2,y2,paint);
		
		x2 = (float)(xpos + t1 * Math.cos((ft1) * 0.017453292222222222));
		y2 = (float)(ypos - t1 * Math.sin((ft1) * 0.017453292222222222));
		can.drawLine(x1,y1,x2,y2,paint);
		
	}
	/**
	 * Copies the five-part Gregorian date as entered, before correction; date needs at least five
	 * slots.
	 */
	public void GetGongDate(short[] date)
	{
		for(int i=0; i < 5; i++)
		{
			date[i] = Gda2[i];
		}
	}
}
