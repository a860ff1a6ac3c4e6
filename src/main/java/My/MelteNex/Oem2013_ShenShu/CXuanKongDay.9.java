package My.MelteNex.Oem2013_ShenShu;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.widget.ArrayAdapter;

public class CXuanKongDay {
	public static final String[] LLq;
	private static final String[] Ls;// 六兽
	private static final String[] Numberc;
	private static final String[] Number0;// 取余
	private static final String[] GxNum;
	private static final byte[] DiZhiwx; // 地支五行
	private static final byte[] NaGan; // 纳干

	public Rect[] g_rGua, g_chouYao;
	public TChouGuaInfo g_chouGua;
	public TGlInfo F_guali;

	private int m_fontSize, m_chouY_Top, m_xLeft;
	public int g_iXuanIndex;

	private TKeInfo m_info;
	private TKeInput m_input;
	private TKeSet m_set;
	TGuaInfo F_gua;


	private ArrayAdapter m_adapter;

	public String GetPanString(int ind) {
		return m_strOut[ind];
	}

	private String[] m_strOut;

	public void SelIndexCalGua() {

		String str1;

		if (g_iXuanIndex == 0) {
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
		// Day stems pair up into a start index. Stem digits 1 and 2 give t2=1, so liushen is 0; 7
		// and 8 give t2=5, so liushen is 4; 0 and 9 give liushen 5; 5 gives 2 and 6 gives 3.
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
		t1 = F_gua.gua[0].index * 8 + F_gua.gua[0].gIndex - 1;
		String send = Global.Gua64[t1] + String.format("（%s宫",
				GxNum[F_gua.gua[0].index]);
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
			// Rows are drawn top first, so the beast index counts down and wraps from 0 to 5.
			if (--liushen < 0)
				liushen = 5;
			// fushen rows are 1..6 and -1 marks an empty slot. A row that matches a slot uses that
			// slot's branch in fushen[t1][1].
			if ((fushen[0][0] == i || fushen[1][0] == i)) {
				if (i == fushen[0][0])
					t1 = 0;
				else
					t1 = 1;
				// This is the branch element minus the palace element, wrapped into 0..4 to index
				// LLq. For example, 1 - 3 = -2 becomes 3.
				t2 = DiZhiwx[fushen[t1][1]] / 2 - F_gua.gua[0].wXing;
				if (t2 < 0)
					t2 += 5;
				byte nagan = NaGan[F_gua.gua[0].index];
				// For palaces 0 and 7, rows 4 to 6 shift the stem by two, wrapping at 10.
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
				// Padding is added only when some row has a fu shen, so every line's hexagram
				// column lines up. With no fu shen at all, nothing is added.
				if (fushen[0][0] <= -1 && fushen[1][0] <= -1) {
					stmp1 += String.format("");
					iVal += 0;
				} else {
					if (m_set.naGan) {
						stmp1 += "　　　　　";
						iVal += 5;
					} else {
						stmp1 += "　　　　";
						iVal += 2;
					}
				}
			}
			y += rc.height() + 20;
			can.drawText(stmp1, xLeft, y, paint);
			xLeft += (iVal + s) * wWid;
			// zg holds digit characters, and subtracting 48 ('0') gives the value. Values 1 and 3
			// draw a solid line, and values above 2 are marked as moving.
			t1 = F_guali.zg[i - 1] - 48;

			int t3;
			if (t1 == 1 || t1 == 3) {// 1、3 画整线，否则画断线
				rcTemp.left = xLeft;
				rcTemp.top = y - rc.height();
				rcTemp.right = rcTemp.left + wWid * 4;
				rcTemp.bottom = rcTemp.top + wHei;
				can.drawRect(rcTemp, paint);
			} else {
				// A broken line has two segments of 4/3 character width with an equal gap between
				// them, so it spans the same four characters as a solid line. For example, wWid=30
				// gives segments 0–40 and 80–120.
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

			if (t1 > 2)
				stmp1 = "动";
			else
				stmp1 = "";
			can.drawText(stmp1, rcTemp.right + 2, y + wHei, paint);
			xLeft += wWid * (s + 3);
			// Row i reads index 6-i, so the top row is the last element. This method also writes
			// the result into zYao[1].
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
			// shi and ying are counted from the bottom, so they are compared against 6-i.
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
			int i1 = (int)(xLeft+(iVal+0.5)*wWid);
		}
		// DrawPan_ShanGua starts its lower section from this y, so this method has to run first.
		m_chouY_Top = y;
	}

	private void Cal_ChouGuaInfo() {
		String stmp;
		char[] cBuf = new char[7];
		short[] dyy = new short[1];
		short[] dyx = new short[1];
		int t1 = 0, t2, t3;
		stmp = C64GuaJ[g_chouGua.gua];
		int i;
		// t1 stays 0 if no entry matches.
		for (i = 0; i < 64; i++)
			if (stmp.compareTo(C64GuaJ[i]) == 0) {
				t1 = i;
				break;
			}
		for (i = 0; i < 64; i++)
			if (Global.iGua64[i] == t1)
				break;
		// The facing hexagram sits half the cycle away in iGua64. Position 10 gives 42, and 40
		// gives 8. If t1 is not found, i is 64, which gives 32.
		g_chouGua.xiangGua = Global.iGua64[(i + 32) % 64];
		GuaName_Cal(Global.C64gua[g_chouGua.gua]);

		for (i = 0; i < 6; i++) {
			// 抽爻换象
			System.arraycopy(F_guali.zg, 0, cBuf, 0, F_guali.zg.length);

			// Pass 0 flips the last char. Any value other than '1', including a moving '3',
			// becomes '1'.
			t1 = 5 - i;
			if (cBuf[t1] == '1')
				cBuf[t1] = '2';
			else
				cBuf[t1] = '1';
			t2 = (byte) Qgg(cBuf, dyy, dyx);
			t3 = (byte) dyy[0];
			// This uses the same index formula as the heading: palace*8 + gIndex - 1.
			t1 = t2 * 8 + t3 - 1;
			t2 = GuaToGanZhi(t1);
			FullBasicStruct_Two(t2, g_chouGua.chouEx[i]);
		}
	}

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
		for (i = 0; i < 6; i++) {
			t1 = g_chouGua.chouEx[i].gua;
			stmp = C64GuaJ[t1];
			// One-character names are padded to two, which makes str2 twelve chars. Cases 1 and 2
			// below take the even and the odd positions.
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
			// Each of the six columns is wid/6 wide and holds one centred character. For example,
			// wid=600 and wWid=30 give an offset of 35.
			x1 = (geWid - wWid) / 2 + rc.left;
			for (j = 0; j < 6; j++) {
				can.drawText(str1.substring(j, j + 1), x1, y1 + wHei, paint);
				x1 += geWid;
			}
			y1 += wHei + 2;
			if (i == 0 || i == 2)
				y1 += wHei;
		}
		rc.bottom = y1;

		x1 = (int) (rc.left + geWid * 0.1);
		for (i = 0; i < 6; i++) {

			// These tap areas follow the chouEx order. SelIndexCalGua maps index 3..8 to
			// chouEx[0..5], and index 2 to the 向 label stored in g_rGua[2].
			g_chouYao[i].left = x1;
			g_chouYao[i].right = (int) (g_chouYao[i].left + geWid * 0.8);
			g_chouYao[i].top = rc.top + wHei * 2;
			g_chouYao[i].bottom = g_chouYao[i].top + wHei * 2 + 5;
			x1 = x1 + geWid;
		}

		paint.setColor(Color.BLUE);
		// Width in characters, less five. For example, 600/30 - 5 = 15.
		int iWidth = (wid / wWid) - 5;
		str1 = (String) m_adapter.getItem(g_chouGua.gua);

		x1 = rc.left;
		y1 = rc.bottom + 10;
		int t3;
		// 按句号分段，每段再按行宽折行绘制
		while (str1.length() > 0) {
			// Any text after the last 。 is never drawn.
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

}
