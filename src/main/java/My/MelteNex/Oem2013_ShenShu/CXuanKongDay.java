package My.MelteNex.Oem2013_ShenShu;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.widget.ArrayAdapter;

public class CXuanKongDay {

	private Activity m_activi;

	private final float[] Erangle = { 0.21f, 0.33f, 0.43f, 0.55f, 0.65f, 0.75f, 0.85f, 0.95f, 0.98f };

	public TChouGuaInfo g_chouGua = new TChouGuaInfo();
	public Rect g_rGua[] = new Rect[3];
	public Rect g_chouYao[] = new Rect[6];
	public Rect g_rcDate = new Rect();
	public Rect g_rcUrl = new Rect();
	private final int LH = 10;

	public int g_iXuanIndex = -1;
	public Rect g_rcFuZhu[] = new Rect[9];
	public Rect g_rcZuoShan = new Rect();
	public Rect g_rcAi = new Rect();
	public Rect g_rcHome = new Rect();
	public Rect g_rcExample = new Rect();

	public CXuanKongDay(Activity acti) {
		byte cFuZhu[] = { 1, 6, 4, 1, 2, 3, 5, 8 };
		m_activi = acti;
		int i, j, x, c;
		// One loop of 9 covers the three arrays of sizes 9, 6 and 3.
		for (i = 0; i < 9; i++) {
			g_rcFuZhu[i] = new Rect();
			if (i < 6) {
				g_chouYao[i] = new Rect();
			}
			if (i < 3) {
				g_rGua[i] = new Rect();
			}
		}
		for (i = 0; i < 8; i++) {
			// Each trigram is three chars, lowest bit first, '1' for odd and '2' for even: index 0
			// gives "111", index 7 gives "222".
			x = 7 - i;
			for (j = 0; j < 3; j++) {
				if (x % 2 == 1) {
					c = 1;
				} else {
					c = 2;
				}
				Xtg[i][j] = (char) (c + 48);
				x /= 2;
			}
			Xtg[i][j] = '\0';

			Lqcy[i] = cFuZhu[i];
		}
		// 设置下拉控件内容
		m_adapter = ArrayAdapter.createFromResource(m_activi,
				R.array.id664, android.R.layout.simple_spinner_item);
	}

	TGuaInfo F_gua = new TGuaInfo();
	private byte Lqcy[] = new byte[8];
	public String m_errMsg;

	private TKeInfo m_info = new TKeInfo();
	private TKeInput m_input = new TKeInput();
	private short Gda[] = new short[5];
	private short Nda[] = new short[5];
	private short Gda2[] = new short[5];
	private TKeSet m_set = new TKeSet();
	private static final String chHe[] = { "合五", "合十", "合十五" };

	private TSearchKeInput m_sIn = new TSearchKeInput();

	
	private void ReadSet() {
		SharedPreferences sp = m_activi.getSharedPreferences(
				"oem_13shenshu", 0);
		m_set.iJiaZi = (byte) sp.getInt("ijiazi", 0);
		m_set.iDate = (byte) sp.getInt("idate", 0);
		// These two settings are fixed whatever is stored.
		m_set.naGan = true;
		m_set.qianGua = 0;

		m_fontSize = sp.getInt("fontsize", Global.G_DefFontSize);
	}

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
		// Worked example: stem 7 rounds up to 8, m becomes 4 then 5, so liuRon = (5+5)%6 = 4; stem
		// 0 gives liuRon 5.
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

		F_gua.dongCount = 0;
		for (i = 0; i < 6; i++) {
			F_gua.gua[0].yao[i] = F_guali.zg[i];
			F_gua.gua[2].yao[i] = F_guali.bg[i];
			// Only '3' and '4' mark moving lines.
			if (F_guali.zg[i] > '2') {
				F_gua.dongCount++;
			}
		}

		// 主卦
		System.arraycopy(F_guali.zg, 0, stmp1, 0, F_guali.zg.length);
		F_gua.gua[0].index = (byte) Qgg(stmp1, dyy, dyx);
		F_gua.gua[0].gIndex = (byte) dyy[0];
		F_gua.gua[0].shi = (byte) dyx[0];
		// The response line is always three positions from the world line.
		F_gua.gua[0].ying = (byte) ((dyx[0] + 3) % 6);
		// 五行
		F_gua.gua[0].wXing = Xtwx[F_gua.gua[0].index];
		// 变卦
		System.arraycopy(F_guali.bg, 0, stmp1, 0, F_guali.bg.length);
		F_gua.gua[2].index = (byte) Qgg(stmp1, dyy, dyx);
		F_gua.gua[2].gIndex = (byte) dyy[0];
		F_gua.gua[2].shi = (byte) dyx[0];
		F_gua.gua[2].ying = (byte) ((dyx[0] + 3) % 6);
		F_gua.gua[2].wXing = Xtwx[F_gua.gua[2].index];

		// 纳甲
		for (i = 0; i < 7; i++) {
			stmp1[i] = '\0';
		}

		// Arrays are stored top-first, so the bottom line goes to index 5. Moving values '3'/'4'
		// are reduced to '1'/'2' before the trigram lookup.
		for (i = 0; i < 6; i++) {// 纳甲
			if ((i == 0) || (i == 3)) {
				for (j = 0; j < 3; j++) {
					stmp1[j] = F_guali.zg[i + j];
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
				F_gua.gua[0].cGua[i / 3] = (byte) j;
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
				// Yang trigrams step the branch by -2, yin by +2. Worked example for trigram 0 on
				// both halves: Lqcy is 1, so the lower half starts at 11 giving 11, 9, 7, and the
				// upper restarts at 1+4 = 5 giving 5, 3, 1.
				wgua -= k * m;
				wgua %= 12;
				if (wgua < 0) {
					wgua += 12;
				}
			}
			F_gua.zYao[0][5 - i] = (byte) wgua;
			wgua += 2 * k;
			wgua %= 12;
			if (wgua < 0) {
				wgua += 12;
			}
			F_gua.zYao[2][5 - i] = (byte) nagan;
		}

		for (i = 0; i < 7; i++) {
			stmp1[i] = '\0';
		}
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

		// fushenYao has only two rows, so at most two matches can be recorded; unused rows stay
		// -1.
		fushenCount = -1;
		for (j = 0; j < 6; j++) {
			for (i = 0; i < 6; i++) {
				// Relation is (branch element - hexagram element) mod 5; a single +5 is enough
				// because both sides lie in 0..4.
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
				if (wgua == 0 || wgua == 3 || wgua == 5 || wgua == 6) {
					// 阳
					m = 1;
				} else {
					m = -1;
				}
				k = Lqcy[wgua];
				for (int l = 0; l < 6; l++) {
					wgua = DiZhiwx[k] / 2 - F_gua.gua[0].wXing;
					if (wgua < 0) {
						wgua += 5;
					}
					if (wgua == j) {
						fushenCount++;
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
			F_gua.zYao[1][6 - i] = (byte) yao;// 记录六亲
			// Changed-hexagram relations are measured against the main hexagram's element, not the
			// changed one's.
			yao = F_gua.bYao[0][6 - i];
			yao = DiZhiwx[yao] / 2;
			yao -= F_gua.gua[0].wXing;
			if (yao < 0) {
				yao += 5;
			}
			F_gua.bYao[1][6 - i] = (byte) yao;
		}

		yao = 1;
		// Takes zg[1..3] then zg[2..4] with moving marks removed.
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
		stmp1[i] = '\0';
	}

	/**
	 * Same encoding as Xtg; sgua needs 4 slots.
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
	 * p needs len+1 slots for the terminator.
	 */
	private void My_strcpy(char p[], char s[], int len) {
		int i;
		for (i = 0; i < len; i++) {
			p[i] = s[i];
		}
		p[i] = '\0';
	}

	/**
	 * Always overwrites positions 3..6, so p needs 7 slots.
	 */
	private void My_strcat(char p[], char s[]) {
		int i;
		for (i = 0; i < 3; i++) {
			p[i + 3] = s[i];
		}
		p[i + 3] = '\0';
	}

	/**
	 * trim() drops the trailing '\0' padding (it strips every char up to U+0020), so fixed-size
	 * buffers compare by content; -1 means no match.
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
	 * Rewrites g in place to plain '1'/'2' and writes a terminator at g[6], so g needs at least 7
	 * slots; the caller passes a copy so the line record keeps its moving marks. Returns the
	 * palace trigram index; dyy gets the 1-based step count, dyx the world line as 0..5.
	 */
	private short Qgg(char g[], short dyy[], short dyx[]) {
		short i;
		char stmp1[] = new char[7];
		char stmp2[] = new char[3 + 1];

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
		for (i = 0; i < 8; i++) {
			if (My_strstr(Xtg[i], stmp2) >= 0) {
				break;
			}
		}
		for (;;) {
			My_strcpy(stmp1, stmp2, 3);
			My_strcat(stmp1, stmp2);

			// 逐爻变换，直到与所求卦相同
			short shi = 6, ying = 1;
			// Each pass flips one more line from the pure hexagram until it equals g: steps 1-5
			// flip indices 5 down to 1, step 6 flips index 2 back, step 7 restores the upper
			// trigram; at 8 the next palace i+2 mod 8 is tried.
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
			if (My_strstr(g, stmp1) >= 0) {
				// Worked example: g "111111" matches at once with shi 6, so dyx becomes 0, then 6,
				// then 5; dyy is 1.
				dyx[0] = shi;
				dyy[0] = ying;
				dyx[0] = (short) (6 - dyx[0]);
				if (dyx[0] == 0) {
					dyx[0] = 6;
				}
				dyx[0]--;
				break;
			} else {
				i += 2;
				i %= 8;
				My_strcpy(stmp2, Xtg[i], 3);
			}
		}
		return i;
	}

	private int m_yPos; // Y坐标
	private String m_strLink;
	private int m_fontSize;

	private int m_imgWid;
	private int m_imgHei;
	private int m_picHei;
	private int m_chouY_Top;
	private int m_xLeft;
	private int m_wid2;
	private static final String[] chDate = { "年", "月", "日", "时" };

	private static final String[] GxNum = { "乾", "兑", "离", "震", "巽", "坎", "艮",
			"坤" };
	private static final String[] Numberc = { "九", "一", "二", "三", "四", "五", "六",
			"七", "八" };
	private static final String[] Number0 = { "９", "１", "２", "３", "４", "５", "６",
			"７", "８" };
	private String[] m_strOut = new String[2];

	private char Xtg[][] = new char[8][3 + 1];

	private static final String[] C64GuaJ = { "乾", "姤", "遁", "否", "观", "剥",
			"晋", "大有", "兑", "困", "萃", "咸", "蹇", "谦", "小过", "归妹", "离", "旅",
			"鼎", "未济", "蒙", "涣", "讼", "同人", "震", "豫", "解", "恒", "升", "井",
			"大过", "随", "巽", "小畜", "家人", "益", "无妄", "噬嗑", "颐", "蛊", "坎",
			"节", "屯", "既济", "革", "丰", "明夷", "师", "艮", "贲", "大畜", "损", "睽",
			"履", "中孚", "渐", "坤", "复", "临", "泰", "大壮", "夬", "需", "比" };
	private static final String[] C64GuaJ_2 = { "乾", "姤", "遁", "否", "观", "剥",
			"晋", "有", "兑", "困", "萃", "咸", "蹇", "谦", "过", "归", "离", "旅",
			"鼎", "未", "蒙", "涣", "讼", "同", "震", "豫", "解", "恒", "升", "井",
			"过", "随", "巽", "畜", "家", "益", "妄", "嗑", "颐", "蛊", "坎", "节",
			"屯", "既", "革", "丰", "夷", "师", "艮", "贲", "畜", "损", "睽", "履",
			"孚", "渐", "坤", "复", "临", "泰", "壮", "夬", "需", "比" };

	private static final byte IQinYuan[][] = { { 0, 56, 57, 47, 13, 25, 63, 5, 1,
			23, 53, 33, 7, 61 }, { 40, 16, 17, 7, 37, 49, 23, 45, 41, 63, 29, 9,
			47, 21 }, { 24, 32, 33, 55, 21, 1, 39, 29, 25, 15, 45, 57, 31, 37 },
			{ 48, 8, 9, 31, 61, 41, 15, 53, 49, 39, 5, 17, 55, 13 },
			{ 3, 59, 28, 46, 58, 60, 62, 50, 36, 22, 2, 4, 6, 10 }, { 43, 19,
					52, 6, 18, 20, 22, 26, 12, 62, 42, 44, 46, 34 }, { 27, 35,
					4, 58, 34, 36, 38, 42, 60, 14, 26, 28, 30, 18 }, { 51, 11,
					44, 30, 10, 12, 14, 2, 20, 38, 50, 52, 54, 58 } };
	private static final short IJieGua[] = { -1, 61, 60, 59, 58, 57,
			46, 23, 32, 29, 28, 27, 26, 25, -1, 55, -1, 45, 44, 43, 42, 41, 62,
			7, 48, 13, 12, 11, 10, 9, -1, 39, 8, 53, 52, 51, 50, 49, -1, 31,
			-1, 21, 20, 19, 18, 17, 6, 63, 24, 37, 36, 35, 34, 33, -1, 15, -1,
			5, 4, 3, 2, 1, 22, 47 };

	private static final short HeWuXing[] = { 4, 0, 2, 1, 4, 3, 0, 2, 1 };
	public static final String[] LLq = { "兄弟", "子孙", "妻财", "官鬼",
			"父母" };
	public static final String[] LLq2 = { "兄", "孙", "妻", "官",
			"父" };
	private static final String[] chQin = { "", "父", "母", "子", "女" };
	
	private double m_dtmpsat;
	private static final double deg2rad = 0.017453292222222222; // 度化弧度
	
	private static final byte[] NaGan = { 9, 4, 6, 7, 8, 5, 3, 0 };
	private static final byte[] Xtwx = { 4, 4, 2, 1, 1, 0, 3, 3 }; 
	private static final byte[] DiZhiwx = { 0, 1, 6, 3, 2, 7, 4, 5, 6, 9, 8, 7 };
	
	public TGlInfo F_guali = new TGlInfo();

	
	private static final String chJinTui[] = { "比", "泄", "耗", "克", "生" };

	private static final String chSheng[] = { "共宗", "为朋", "同道", "归中", "为友" };
	private static final String Ls[] = { "玄武", "青龙", "朱雀", "勾陈",
			"螣蛇", "白虎" };

	private ArrayAdapter m_adapter;
	
	private MYiDateEx m_yiConn = new MYiDateEx();
	
}
