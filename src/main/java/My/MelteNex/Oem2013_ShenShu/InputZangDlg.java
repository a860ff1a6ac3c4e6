/*
 * Lets the user edit the shared input record held in main.m_kein.eIn. onCreate fills spinners with
 * the years 1800 to 2100, the 24 entries of Global.C24shan, clock time and two lists of year
 * spans, then preselects each one from the record. Choosing an entry in any direction spinner
 * rebuilds its paired gua spinner through Zuo_Gua, and per-spinner counters decide whether the
 * record's stored gua index or entry 0 gets selected. Only the confirm button writes back:
 * GetInput copies every control into the record and turns each list's trailing "未知" entry into -1.
 * onClick then sets main.m_kein.iStyle to 2 and returns a result code chosen by the iCall extra,
 * while cancel leaves the record untouched.
 */
package My.MelteNex.Oem2013_ShenShu;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Date;

/**
 * The record is edited in place, so the caller sees the new values through main.m_kein.eIn after
 * finish, not through the returned Intent, which is the incoming one with nothing added to it
 * here.
 */
public class InputZangDlg extends Activity implements View.OnClickListener{
	/**
	 * Same object as main.m_kein.eIn, not a copy; GetInput writes straight into it, and only when
	 * the confirm button is pressed.
	 */
	private TExample_Input m_input;
	/**
	 * Counts the selection events of SpnZuo; Zuo_Gua treats a count of 1 as the first event and
	 * restores the stored gua, while any higher count selects entry 0.
	 */
	private int m_iZuo;
	/**
	 * Index j of each counter array belongs to spinner j+1 of its group, e.g. m_iLaiShui[2] counts
	 * events of SpnLaiShui3.
	 */
	private int [] m_iLaiLong = new int[3];
	private int [] m_iLaiShui = new int[3];
	private int [] m_iQuShui = new int[3];
	private int [] m_iFeng = new int[3];

	/**
	 * Order matters here: every adapter is set before the setSelection calls, and the listeners
	 * are attached last, after every spinner already holds its restored selection, so the first
	 * event each listener sees carries that restored value.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		String			strTemp = new String();
		
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.inputzang);
		// iCall chooses the result code returned on confirm: 0 gives
		// InputDlg.Example_Button_Click, 1 gives main.Ret_Pai.
		m_iCall = this.getIntent().getExtras().getInt("iCall");

		// Only a reference to the shared record is taken; because GetInput is its only writer, a
		// cancel leaves the record as it was.
		m_input = main.m_kein.eIn;
		
		// 初始化所有变量
		m_iZuo = 0;
		// Counters must start at 0 so that the first pre-incremented value passed to Zuo_Gua is 1.
		for (int j=0; j<3; j++) {
			m_iLaiLong[j] = 0;
			m_iLaiShui[j] = 0;
			m_iQuShui[j] = 0;
			m_iFeng[j] = 0;
		}

		// UI初始化
		SpnFuZhu1	=	(Spinner) findViewById(R.id.Spn_FuZhu1);
		SpnFuZhu2	=	(Spinner) findViewById(R.id.Spn_FuZhu2);
		SpnFuZhu3	=	(Spinner) findViewById(R.id.Spn_FuZhu3);
		SpnXianMing	=	(Spinner) findViewById(R.id.Spn_XianMing);
		EdtFuZhu	=	(EditText) findViewById(R.id.Edt_FuZhu);
		EdtXianMing	=	(EditText) findViewById(R.id.Edt_XianMing);
		SpnTianYun	=	(Spinner) findViewById(R.id.Spn_TianYun); 
		SpnDiYun	=	(Spinner) findViewById(R.id.Spn_DiYun); 
		SpnLaiLong1 =	(Spinner) findViewById(R.id.Spn_LaiLong1);
		SpnLaiLongGua1 = (Spinner) findViewById(R.id.Spn_LaiLongGua1);
		SpnLaiLong2 	= 	(Spinner) findViewById(R.id.Spn_LaiLong2);
		SpnLaiLongGua2 	= 	(Spinner) findViewById(R.id.Spn_LaiLongGua2);
		SpnLaiLong3 	= 	(Spinner) findViewById(R.id.Spn_LaiLong3);
		SpnLaiLongGua3 	= 	(Spinner) findViewById(R.id.Spn_LaiLongGua3);
		SpnLaiShui1		=	(Spinner) findViewById(R.id.Spn_LaiShui1);
		SpnLaiShuiGua1	=	(Spinner) findViewById(R.id.Spn_LaiShuiGua1);
		SpnLaiShui2		=	(Spinner) findViewById(R.id.Spn_LaiShui2);
		SpnLaiShuiGua2	=	(Spinner) findViewById(R.id.Spn_LaiShuiGua2);
		SpnLaiShui3		=	(Spinner) findViewById(R.id.Spn_LaiShui3);
		SpnLaiShuiGua3	=	(Spinner) findViewById(R.id.Spn_LaiShuiGua3);
		SpnQuShui1		=	(Spinner) findViewById(R.id.Spn_QuShui1);
		SpnQuShuiGua1	=	(Spinner) findViewById(R.id.Spn_QuShuiGua1);
		SpnQuShui2		=	(Spinner) findViewById(R.id.Spn_QuShui2);
		SpnQuShuiGua2	=	(Spinner) findViewById(R.id.Spn_QuShuiGua2);
		SpnQuShui3		=	(Spinner) findViewById(R.id.Spn_QuShui3);
		SpnQuShuiGua3	=	(Spinner) findViewById(R.id.Spn_QuShuiGua3);
		SpnFeng1		=	(Spinner) findViewById(R.id.Spn_Feng1);
		SpnFengGua1		=	(Spinner) findViewById(R.id.Spn_FengGua1);
		SpnFeng2		=	(Spinner) findViewById(R.id.Spn_Feng2);
		SpnFengGua2		=	(Spinner) findViewById(R.id.Spn_FengGua2);
		SpnFeng3		=	(Spinner) findViewById(R.id.Spn_Feng3);
		SpnFengGua3		=	(Spinner) findViewById(R.id.Spn_FengGua3);
		SpnZuo			=	(Spinner) findViewById(R.id.Spn_Zuo);
		SpnZuoGua		=	(Spinner) findViewById(R.id.Spn_ZuoGua);
		RdoGong			=	(RadioButton) findViewById(R.id.RdoGongLi_RiKe);
		RdoNong			=	(RadioButton) findViewById(R.id.RdoNongLi_RiKe);
		ChkRun			=	(CheckBox) findViewById(R.id.ChkRun_RiKe);
		SpnY			=	(Spinner) findViewById(R.id.Spn_Y);
		SpnM			=	(Spinner) findViewById(R.id.Spn_M);
		SpnD			=	(Spinner) findViewById(R.id.Spn_D);
		SpnH			=	(Spinner) findViewById(R.id.Spn_H);
		SpnMinute		=	(Spinner) findViewById(R.id.Spn_Min);
		BtoNow			=	(Button) findViewById(R.id.Bto_Now);
		BtoPai			=	(Button) findViewById(R.id.Bto_InputZang);
		BtoCancel		=	(Button) findViewById(R.id.Bto_InputZang_Ret);
		// All three buttons route to onClick, which tells them apart by comparing the view against
		// these fields.
		BtoNow.setOnClickListener(this);
		BtoPai.setOnClickListener(this);
		BtoCancel.setOnClickListener(this);
		EdtRecord		=	(EditText) findViewById(R.id.Edt_Record);
		ChkRiKe			=	(CheckBox) findViewById(R.id.Chk_UseRiKe);
		
		// 根据设定文件调整字体
		UiSetTextSize();

		// 以下Spinner新建时已经选中第0列
		ArrayAdapter<String>	adapterY = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		adapterY.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ArrayAdapter<String>	adapterM = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		adapterM.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ArrayAdapter<String>	adapterD = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		adapterD.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ArrayAdapter<String>	adapterH = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		adapterH.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ArrayAdapter<String>	adapterMinute = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		adapterMinute.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ArrayAdapter<String>	adFu1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		adFu1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ArrayAdapter<String>	adFu2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		adFu2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ArrayAdapter<String>	adFu3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		adFu3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ArrayAdapter<String>	adXian = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		adXian.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ArrayAdapter<String>	adZuoShan = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		adZuoShan.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ArrayAdapter<String>	adLaiLong = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		adLaiLong.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ArrayAdapter<String>	adLaiShui = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		adLaiShui.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ArrayAdapter<String>	adQuShui = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		adQuShui.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ArrayAdapter<String>	adFeng = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		adFeng.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ArrayAdapter<String>	adTianYun = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		adTianYun.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ArrayAdapter<String>	adDiYun = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		adDiYun.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// 地运每运年数（无5运）
		{
			// Span in years of each 地运 entry in list order, with the fifth skipped: 18, 24, 24,
			// 24, 21, 21, 21, 27, which sum to 180, the same as nine 20-year 天运 spans.
			int idiYun[] = new int[8];
			idiYun[0] = 18; idiYun[1] = 18+6; idiYun[2] = 18+6;
			idiYun[3] = 18+6; idiYun[4] = 18+3; idiYun[5] = 18+3;
			idiYun[6] = 18+3; idiYun[7] = 18+9;
			int iTianN, iDiN;
							
			// Both sequences begin at 1864, and each one advances by its own span after each entry
			// is added.
			iTianN = 1864; iDiN = 1864;
			// One pass of 301 iterations feeds every list, and each list takes only the values of
			// i it needs: months use 1..12, hours and the direction lists 1..24, minutes 1..60 and
			// the period lists 1..9.
			for (int i=1; i<=301; i++) {
				// Years run from 1800 (i=1) to 2100 (i=301), so a year's position is year-1800,
				// and the "未知" entry appended later lands at position 301.
				strTemp = String.valueOf(1799+i);
				adapterY.add(strTemp);
				adFu1.add(strTemp);
				adFu2.add(strTemp);
				adFu3.add(strTemp);
				adXian.add(strTemp);
				if (i <= 12) {
					strTemp = String.format("%02d月", i);
					adapterM.add(strTemp);
				}
				if (i <= 31) {
					strTemp = String.format("%02d日", i);
					adapterD.add(strTemp);
				}
				if (i <= 24) {
					strTemp = String.format("%02d时", i-1);
					// The Dizhi index pairs each odd hour with the next even one: hour 0 gives
					// (0/2+1)%12=1, hours 1 and 2 both give 2, and hour 23 wraps to 0 and so also
					// gives 1.
					int t1 = i-1;
					if (t1 % 2 == 1) t1 = (t1+1) % 24;	// 0子 1丑 2寅 ...
					t1 = (t1/2+1) % 12;		// C12数组 --> Dizhi字符串
					strTemp += Global.Dizhi[t1];
					adapterH.add(strTemp);

					// All five direction lists follow the Global.C24shan order, so a position from
					// 0 to 23 means the same entry in each of them; Zuo_Gua relies on this when it
					// uses that position as a row of Global.Shanrange.
					strTemp = String.format("%s山", Global.C24shan[i-1]);
					adZuoShan.add(strTemp);
					strTemp = String.format("%s龙", Global.C24shan[i-1]);
					adLaiLong.add(strTemp);
					strTemp = String.format("%s水", Global.C24shan[i-1]);
					adLaiShui.add(strTemp);
					strTemp = String.format("%s水", Global.C24shan[i-1]);
					adQuShui.add(strTemp);
					strTemp = String.format("%s峰", Global.C24shan[i-1]);
					adFeng.add(strTemp);
				}
				if (i <= 60) {
					strTemp = String.format("%02d分", i-1);
					adapterMinute.add(strTemp);
				}
				// Nine 天运 labels of 20 years each, 1864-1883 and 1884-1903 up to 2024-2043;
				// Cnumber is indexed with i%9, so the ninth label uses Cnumber[0].
				if (i <= 9) {
					strTemp = String.format("%s运 %d-%d", Global.Cnumber[i%9],
							iTianN, iTianN+20-1);
					adTianYun.add(strTemp);
					iTianN += 20;
					if (i != 5) {	// 跳过5运
						// t1 maps i to its idiYun slot around the skipped fifth: i=4 uses slot 3
						// (1930-1953), i=6 uses slot 4 (1954-1974) and i=9 uses slot 7
						// (2017-2043). The 地运 list therefore holds 8 spans, and after the fourth
						// entry its positions no longer match those of the 天运 list.
						int t1 = i-1;
						if (i > 5) t1--;
						strTemp = String.format("%s运 %d-%d", Global.Cnumber[i%9],
								iDiN, iDiN+idiYun[t1]-1);
						adDiYun.add(strTemp);
						iDiN += idiYun[t1];
					}
				}
			}
		}
		SpnY.setAdapter(adapterY); SpnM.setAdapter(adapterM); SpnD.setAdapter(adapterD);
		SpnH.setAdapter(adapterH); SpnMinute.setAdapter(adapterMinute);
		// "未知" goes last in each year list, at position 301, so count-1 finds it both here and in
		// GetInput; SpnZuo gets no such entry.
		adFu1.add("未知"); adFu2.add("未知"); adFu3.add("未知"); adXian.add("未知");
		SpnFuZhu1.setAdapter(adFu1);
		SpnFuZhu2.setAdapter(adFu2); SpnFuZhu3.setAdapter(adFu3); SpnXianMing.setAdapter(adXian);
		SpnZuo.setAdapter(adZuoShan);
		adLaiLong.add("未知"); adLaiShui.add("未知"); adQuShui.add("未知"); adFeng.add("未知");
		// The three spinners of each group share one adapter of 25 entries with "未知" at position
		// 24; these adapters are not changed after this point.
		SpnLaiLong1.setAdapter(adLaiLong); SpnLaiLong2.setAdapter(adLaiLong); SpnLaiLong3.setAdapter(adLaiLong);
		SpnLaiShui1.setAdapter(adLaiShui); SpnLaiShui2.setAdapter(adLaiShui); SpnLaiShui3.setAdapter(adLaiShui);
		SpnQuShui1.setAdapter(adQuShui); SpnQuShui2.setAdapter(adQuShui); SpnQuShui3.setAdapter(adQuShui);
		SpnFeng1.setAdapter(adFeng); SpnFeng2.setAdapter(adFeng); SpnFeng3.setAdapter(adFeng);
		// 天运 gets "未知" at position 9 and 地运 gets it at position 8, which is why both are found
		// through getCount()-1 rather than a fixed number.
		adTianYun.add("未知"); adDiYun.add("未知");
		SpnTianYun.setAdapter(adTianYun); SpnDiYun.setAdapter(adDiYun);

		// 输入值设定
		int t1 = m_input.iFuZhu[0];
		// A stored -1 selects the trailing "未知"; any other year becomes a position by subtracting
		// 1800, so 1984 gives 184.
		if (t1 == -1) SpnFuZhu1.setSelection(SpnFuZhu1.getCount()-1);
		else SpnFuZhu1.setSelection(t1 - 1800);
		t1 = m_input.iFuZhu[1];
		if (t1 == -1) SpnFuZhu2.setSelection(SpnFuZhu2.getCount()-1);
		else SpnFuZhu2.setSelection(t1 - 1800);
		t1 = m_input.iFuZhu[2];
		if (t1 == -1) SpnFuZhu3.setSelection(SpnFuZhu3.getCount()-1);
		else SpnFuZhu3.setSelection(t1 - 1800);
		strTemp = "";
		// Extra FuZhu years in slots 3..8 are shown unless -1 (empty), also those outside the
		// lists' 1800..2100, joined by "+"; 1950 and 1972 give "1950+1972". With none, the field
		// gets a single space, which GetInput trims away and treats as empty.
		for (int i=3; i<9; i++) {
			t1 = m_input.iFuZhu[i];
			if (t1 != -1)
				strTemp += String.format("%d+", t1); 
		}
		if (strTemp.length() > 0) // 去除后面的"+"
			strTemp = strTemp.substring(0, strTemp.length()-1);
		else strTemp = " ";
		EdtFuZhu.setText(strTemp);

		// Slot 0 of iXianMing maps to its spinner the same way as the FuZhu years, and slots 1..2
		// go into EdtXianMing joined by "+".
		t1 = m_input.iXianMing[0];
		if (t1 == -1) SpnXianMing.setSelection(SpnXianMing.getCount()-1);
		else SpnXianMing.setSelection(t1 - 1800);
		strTemp = "";
		for (int i=1; i<3; i++) {
			t1 = m_input.iXianMing[i];
			if (t1 != -1)
				strTemp += String.format("%d+", t1); 
		}
		if (strTemp.length() > 0) // 去除后面的"+"
			strTemp = strTemp.substring(0, strTemp.length()-1);
		else strTemp = " ";
		EdtXianMing.setText(strTemp);
		
		// A -1 in a direction slot selects position 24, the "未知" entry; each chosen position later
		// fires the listener that builds the paired gua list.
		if (m_input.laiLong[0] != -1) SpnLaiLong1.setSelection(m_input.laiLong[0]);
		else SpnLaiLong1.setSelection(24);
		if (m_input.laiLong[1] != -1) SpnLaiLong2.setSelection(m_input.laiLong[1]);
		else SpnLaiLong2.setSelection(24);
		if (m_input.laiLong[2] != -1) SpnLaiLong3.setSelection(m_input.laiLong[2]);
		else SpnLaiLong3.setSelection(24);
		// m_input.zuo is used as a position directly, with no -1 case, because the SpnZuo list
		// holds only the 24 directions.
		SpnZuo.setSelection(m_input.zuo);
		if (m_input.laiShui[0] != -1) SpnLaiShui1.setSelection(m_input.laiShui[0]);
		else SpnLaiShui1.setSelection(24);
		if (m_input.laiShui[1] != -1) SpnLaiShui2.setSelection(m_input.laiShui[1]);
		else SpnLaiShui2.setSelection(24);
		if (m_input.laiShui[2] != -1) SpnLaiShui3.setSelection(m_input.laiShui[2]);
		else SpnLaiShui3.setSelection(24);
		if (m_input.quShui[0] != -1) SpnQuShui1.setSelection(m_input.quShui[0]);
		else SpnQuShui1.setSelection(24);
		if (m_input.quShui[1] != -1) SpnQuShui2.setSelection(m_input.quShui[1]);
		else SpnQuShui2.setSelection(24);
		if (m_input.quShui[2] != -1) SpnQuShui3.setSelection(m_input.quShui[2]);
		else SpnQuShui3.setSelection(24);
		if (m_input.feng[0] != -1) SpnFeng1.setSelection(m_input.feng[0]);
		else SpnFeng1.setSelection(24);
		if (m_input.feng[1] != -1) SpnFeng2.setSelection(m_input.feng[1]);
		else SpnFeng2.setSelection(24);
		if (m_input.feng[2] != -1) SpnFeng3.setSelection(m_input.feng[2]);
		else SpnFeng3.setSelection(24);
		// iTianYun and iDiYun store list positions, not span numbers, and -1 selects the last
		// entry.
		t1 = m_input.iTianYun;
		if (t1 == -1) SpnTianYun.setSelection(SpnTianYun.getCount()-1);
		else SpnTianYun.setSelection(t1);
		t1 = m_input.iDiYun;
		if (t1 == -1) SpnDiYun.setSelection(SpnDiYun.getCount()-1);
		else SpnDiYun.setSelection(t1);
		
		// 以下输入时间
		if (m_input.nlOrgl) {
			// nlOrgl true checks RdoNong and false checks RdoGong; GetInput reads back only
			// RdoNong.
			RdoNong.setChecked(true); RdoGong.setChecked(false);
		} else {
			RdoNong.setChecked(false); RdoGong.setChecked(true);
		}
		ChkRun.setChecked(m_input.nlRun);
		// gDate holds year, month 1..12, day 1..31, hour 0..23 and minute 0..59, which become
		// positions by subtracting 1800, 1, 1, 0 and 0.
		SpnY.setSelection(m_input.gDate[0] - 1800);
		SpnM.setSelection(m_input.gDate[1] - 1);
		SpnD.setSelection(m_input.gDate[2] - 1);
		SpnH.setSelection(m_input.gDate[3]);
		SpnMinute.setSelection(m_input.gDate[4]);
		ChkRiKe.setChecked(m_input.bUseRiKe);

		// 备注
		EdtRecord.setText(String.valueOf(m_input.cRecord).trim());

		// 动作
		SpnZuo.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id)
			{
				// The pre-increment makes the first event pass 1, which keeps m_input.zuoGua as
				// the selection; from the second event on, the rebuilt gua list starts at its
				// first entry.
				Zuo_Gua(SpnZuoGua, position, m_input.zuoGua, ++m_iZuo);
			}
			@Override
			public void onNothingSelected(android.widget.AdapterView<?> parent)
			{
			}
		});
		SpnLaiLong1.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id)
			{
				// The SpnLaiLong, SpnLaiShui, SpnQuShui and SpnFeng listeners all follow the
				// SpnZuo pattern, each with its own counter slot, its own gua spinner and its own
				// stored gua index.
				Zuo_Gua(SpnLaiLongGua1, position, m_input.laiLongGua[0], ++m_iLaiLong[0]);
			}
			@Override
			public void onNothingSelected(android.widget.AdapterView<?> parent)
			{
			}
		});
		SpnLaiLong2.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id)
			{
				Zuo_Gua(SpnLaiLongGua2, position, m_input.laiLongGua[1], ++m_iLaiLong[1]);
			}
			@Override
			public void onNothingSelected(android.widget.AdapterView<?> parent)
			{
			}
		});
		SpnLaiLong3.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id)
			{
				Zuo_Gua(SpnLaiLongGua3, position, m_input.laiLongGua[2], ++m_iLaiLong[2]);
			}
			@Override
			public void onNothingSelected(android.widget.AdapterView<?> parent)
			{
			}
		});
		SpnLaiShui1.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id)
			{
				Zuo_Gua(SpnLaiShuiGua1, position, m_input.laiShuiGua[0], ++m_iLaiShui[0]);
			}
			@Override
			public void onNothingSelected(android.widget.AdapterView<?> parent)
			{
			}
		});
		SpnLaiShui2.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id)
			{
				Zuo_Gua(SpnLaiShuiGua2, position, m_input.laiShuiGua[1], ++m_iLaiShui[1]);
			}
			@Override
			public void onNothingSelected(android.widget.AdapterView<?> parent)
			{
			}
		});
		SpnLaiShui3.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id)
			{
				Zuo_Gua(SpnLaiShuiGua3, position, m_input.laiShuiGua[2], ++m_iLaiShui[2]);
			}
			@Override
			public void onNothingSelected(android.widget.AdapterView<?> parent)
			{
			}
		});
		SpnQuShui1.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id)
			{
				Zuo_Gua(SpnQuShuiGua1, position, m_input.quShuiGua[0], ++m_iQuShui[0]);
			}
			@Override
			public void onNothingSelected(android.widget.AdapterView<?> parent)
			{
			}
		});
		SpnQuShui2.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id)
			{
				Zuo_Gua(SpnQuShuiGua2, position, m_input.quShuiGua[1], ++m_iQuShui[1]);
			}
			@Override
			public void onNothingSelected(android.widget.AdapterView<?> parent)
			{
			}
		});
		SpnQuShui3.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id)
			{
				Zuo_Gua(SpnQuShuiGua3, position, m_input.quShuiGua[2], ++m_iQuShui[2]);
			}
			@Override
			public void onNothingSelected(android.widget.AdapterView<?> parent)
			{
			}
		});
		SpnFeng1.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id)
			{
				Zuo_Gua(SpnFengGua1, position, m_input.fengGua[0], ++m_iFeng[0]);
			}
			@Override
			public void onNothingSelected(android.widget.AdapterView<?> parent)
			{
			}
		});
		SpnFeng2.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id)
			{
				Zuo_Gua(SpnFengGua2, position, m_input.fengGua[1], ++m_iFeng[1]);
			}
			@Override
			public void onNothingSelected(android.widget.AdapterView<?> parent)
			{
			}
		});
		SpnFeng3.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id)
			{
				Zuo_Gua(SpnFengGua3, position, m_input.fengGua[2], ++m_iFeng[2]);
			}
			@Override
			public void onNothingSelected(android.widget.AdapterView<?> parent)
			{
			}
		});
	}
	
	// 根据所选的山动态生成卦，iSpnSel为存储的卦值（上次所选），iCount为选择次数。第一次选择用存储值，再次选择固定用第0项。
	public void Zuo_Gua(Spinner spn, int sel, int iSpnSel, int iCount) {
		// A new adapter is built on every call, so the gua list is replaced, never appended to.
		ArrayAdapter<String>	adapterGua = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		adapterGua.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// Positions 0..23 are real directions; position 24 is the "未知" entry of the direction
		// lists.
		if (sel < 24) {
			for (int i=0; i<4; i++) {
				// Each of the 4 slots of a Shanrange row holds an index into GanZhirange, or 100
				// for an unused slot; column 1 of that GanZhirange row then picks the Gua64 name,
				// so a row with one 100 yields three gua entries.
				if (Global.Shanrange[sel][i] != 100) {
					int ind = Global.Shanrange[sel][i];
					adapterGua.add(Global.Gua64[Global.GanZhirange[ind][1]]);
				}
			}
			spn.setAdapter(adapterGua);
			// A count of 1 is the first event after onCreate, carrying the restored direction, so
			// the stored index applies; any later change of direction selects entry 0 of the new
			// list.
			if (iCount > 1) spn.setSelection(0);
			else spn.setSelection(iSpnSel);
		} else {
			// "未知" gives a one-entry gua list, so GetInput stores gua index 0 for that direction.
			adapterGua.add("未知");
			spn.setAdapter(adapterGua);
			spn.setSelection(0);
		}
	}

	@Override
	public void onClick(View v) {
		// getYear counts from 1900 and getMonth from 0, so the year position is year+1900-1800 and
		// the month needs no offset; e.g. 2024 gives 124+100=224. The day is 1-based and gets -1,
		// while hours and minutes are used as they are.
		if (v == BtoNow) {
			Date now = new Date();
			SpnY.setSelection(now.getYear()+1900-1800);
			SpnM.setSelection(now.getMonth());
			SpnD.setSelection(now.getDate()-1);
			SpnH.setSelection(now.getHours());
			SpnMinute.setSelection(now.getMinutes());
		}
		// Returns the incoming Intent with RESULT_CANCELED without calling GetInput, so the shared
		// record keeps its earlier values.
		if (v == BtoCancel) {
			setResult(Activity.RESULT_CANCELED, getIntent());  
			finish();
		}
		if (v == BtoPai) {			
			// GetInput returns true on every path shown, so confirming always closes the screen.
			if (GetInput() == true) {
				main.m_kein.iStyle = 2;	// 设定已经从扇术手动输入
				// An iCall value other than 0 or 1 sets no result here before finish.
				if (m_iCall == 0) setResult(InputDlg.Example_Button_Click, getIntent());    		
				if (m_iCall == 1) setResult(main.Ret_Pai, getIntent());
				finish();
			}
		}
	}

	// 从字符串得到数字
	private int StrToYearArray(String strIn, int [] iYear) {
		// Splits strIn on '+', space, '-', '*' and '#' into at most 6 numbers stored in iYear and
		// returns how many it stored. A token is only taken when a separator ends it, so callers
		// append "+": "1950+1972+" gives 1950 and 1972 and returns 2. An unparsable token such as
		// "19x0" is stored as 1950. strIn must not be empty, since the first charAt runs before
		// any length check.
		char c1;
		int iLen = 0, iStart = 0, iPos = 0;

		do {
			c1 = strIn.charAt(iPos);
			if (c1 == '+' || c1 == ' ' || c1 == '-' || c1 == '*' || c1 == '#') {
				// A token of length 0 (two separators in a row) or 1 is skipped, so "7" adds
				// nothing, while two-digit tokens such as "12" still count.
				if (iPos-iStart > 1) {
					try {
						iYear[iLen] = Integer.parseInt(strIn.substring(iStart, iPos));
					} catch (NumberFormatException e) {
						iYear[iLen] = 1950;
					}
					iLen++;
				}
				iStart = iPos + 1;
			}
			iPos++;
		} while (iPos < strIn.length() && iLen < 6);
		
		return iLen;
	}		

	/**
	 * Writes every control back into m_input: each list's "未知" entry becomes -1, and so do the
	 * typed-year slots left unfilled.
	 */
	private boolean GetInput() {
		int iSpn, t1;
		String strIn;
		int []iYear = new int[6];
				
		// 复主、彖主带有1800年以前和2100年以后的年份
		// 复主
		iSpn = SpnFuZhu1.getCount()-1; t1 = SpnFuZhu1.getSelectedItemPosition();
		// iSpn is the "未知" position 301, shared by all three FuZhu spinners because they were
		// filled identically; position 184 gives 1984.
		m_input.iFuZhu[0] = (short) (t1==iSpn ? -1 : t1+1800);
		t1 = SpnFuZhu2.getSelectedItemPosition();
		m_input.iFuZhu[1] = (short) (t1==iSpn ? -1 : t1+1800);
		t1 = SpnFuZhu3.getSelectedItemPosition();
		m_input.iFuZhu[2] = (short) (t1==iSpn ? -1 : t1+1800);
		strIn = EdtFuZhu.getText().toString().trim();
		// Fewer than 4 characters after trimming, including the single space onCreate puts in an
		// empty field, means no extra years.
		if (strIn.length() >= 4) {
			// The trailing "+" lets StrToYearArray take the last year, since it keeps a token only
			// when a separator follows it.
			strIn += "+";
			// t2 is one past the last filled slot: two parsed years give t2=5, which fills slots 3
			// and 4 and sets slots 5..8 to -1.
			int t2 = 3 + StrToYearArray(strIn, iYear);
			for (iSpn=3; iSpn<9; iSpn++) {
				if (iSpn < t2) m_input.iFuZhu[iSpn] = (short) iYear[iSpn-3];
				else m_input.iFuZhu[iSpn] = -1;
			}
		} else {
			for (iSpn=3; iSpn<9; iSpn++) m_input.iFuZhu[iSpn] = -1;
		}
		// 彖(先天)主
		iSpn = SpnXianMing.getCount()-1; t1 = SpnXianMing.getSelectedItemPosition();
		// XianMing keeps one spinner year in slot 0 and at most two typed years in slots 1..2; any
		// further parsed years are dropped.
		m_input.iXianMing[0] = (short) (t1==iSpn ? -1 : t1+1800);
		strIn = EdtXianMing.getText().toString().trim();
		if (strIn.length() >= 4) {
			strIn += "+";
			int t2 = 1 + StrToYearArray(strIn, iYear);
			for (iSpn=1; iSpn<3; iSpn++) {
				if (iSpn < t2) m_input.iXianMing[iSpn] = (short) iYear[iSpn-1];
				else m_input.iXianMing[iSpn] = -1;
			}
		} else {
			for (iSpn=1; iSpn<3; iSpn++) m_input.iXianMing[iSpn] = -1;
		}

		// 坐山、来龙、来水、去水、峰及各自的卦
		m_input.zuo = (short) SpnZuo.getSelectedItemPosition();
		// Gua fields store positions in the short per-direction lists built by Zuo_Gua, not Gua64
		// indices.
		m_input.zuoGua = (short) SpnZuoGua.getSelectedItemPosition();
		m_input.laiLong[0] = (short) SpnLaiLong1.getSelectedItemPosition();
		m_input.laiLongGua[0] = (short) SpnLaiLongGua1.getSelectedItemPosition();
		m_input.laiLong[1] = (short) SpnLaiLong2.getSelectedItemPosition();
		m_input.laiLongGua[1] = (short) SpnLaiLongGua2.getSelectedItemPosition();
		m_input.laiLong[2] = (short) SpnLaiLong3.getSelectedItemPosition();
		m_input.laiLongGua[2] = (short) SpnLaiLongGua3.getSelectedItemPosition();
		
		m_input.laiShui[0] = (short) SpnLaiShui1.getSelectedItemPosition();
		m_input.laiShuiGua[0] = (short) SpnLaiShuiGua1.getSelectedItemPosition();
		m_input.laiShui[1] = (short) SpnLaiShui2.getSelectedItemPosition();
		m_input.laiShuiGua[1] = (short) SpnLaiShuiGua2.getSelectedItemPosition();
		m_input.laiShui[2] = (short) SpnLaiShui3.getSelectedItemPosition();
		m_input.laiShuiGua[2] = (short) SpnLaiShuiGua3.getSelectedItemPosition();
		
		m_input.quShui[0] = (short) SpnQuShui1.getSelectedItemPosition();
		m_input.quShuiGua[0] = (short) SpnQuShuiGua1.getSelectedItemPosition();
		m_input.quShui[1] = (short) SpnQuShui2.getSelectedItemPosition();
		m_input.quShuiGua[1] = (short) SpnQuShuiGua2.getSelectedItemPosition();
		m_input.quShui[2] = (short) SpnQuShui3.getSelectedItemPosition();
		m_input.quShuiGua[2] = (short) SpnQuShuiGua3.getSelectedItemPosition();

		m_input.feng[0] = (short) SpnFeng1.getSelectedItemPosition();
		m_input.fengGua[0] = (short) SpnFengGua1.getSelectedItemPosition();
		m_input.feng[1] = (short) SpnFeng2.getSelectedItemPosition();
		m_input.fengGua[1] = (short) SpnFengGua2.getSelectedItemPosition();
		m_input.feng[2] = (short) SpnFeng3.getSelectedItemPosition();
		m_input.fengGua[2] = (short) SpnFengGua3.getSelectedItemPosition();
		
		// 第24项为"未知"，存为-1
		for (iSpn=0; iSpn<3; iSpn++) {
			// Position 24 is "未知" in these 25-entry lists; SpnZuo has no such entry, so zuo is not
			// mapped.
			if (m_input.laiLong[iSpn] == 24) m_input.laiLong[iSpn] = (short)-1;
			if (m_input.laiShui[iSpn] == 24) m_input.laiShui[iSpn] = (short)-1;
			if (m_input.quShui[iSpn] == 24) m_input.quShui[iSpn] = (short)-1;
			if (m_input.feng[iSpn] == 24) m_input.feng[iSpn] = (short)-1;
		}
		
		// 以下输入时间
		m_input.gDate[0] = (short) (SpnY.getSelectedItemPosition()+1800);
		// Positions 0..11 and 0..30 become month 1..12 and day 1..31, and hour and minute
		// positions equal their values.
		m_input.gDate[1] = (short) ((short)SpnM.getSelectedItemPosition()+1);	// 此处不用转换
		m_input.gDate[2] = (short) ((short)SpnD.getSelectedItemPosition()+1);	// 此处不用转换
		m_input.gDate[3] = (short) SpnH.getSelectedItemPosition();
		m_input.gDate[4] = (short) SpnMinute.getSelectedItemPosition();		
		
		// RiKe
		m_input.bUseRiKe = ChkRiKe.isChecked();

		// 备注
		for (iSpn=0; iSpn<101; iSpn++) m_input.cRecord[iSpn] = '\0';
		// Clearing the 101 chars first means a shorter note leaves NULs rather than the tail of
		// the old note; onCreate reads the array back through String.valueOf(...).trim(), and trim
		// strips those NULs because it drops characters up to U+0020.
		strIn = EdtRecord.getText().toString();
		strIn.getChars(0, strIn.length(), m_input.cRecord, 0);

		// The last entry of each period list, "未知", is stored as -1, and every other position is
		// stored as it is.
		t1 = SpnTianYun.getSelectedItemPosition();
		m_input.iTianYun = (short) (t1==SpnTianYun.getCount()-1 ? -1 : t1);
		t1 = SpnDiYun.getSelectedItemPosition();
		m_input.iDiYun = (short) (t1==SpnDiYun.getCount()-1 ? -1 : t1);
		
		// 以下输入时间
		m_input.nlOrgl = RdoNong.isChecked();
		m_input.nlRun = ChkRun.isChecked();

		return true;
	}

	// 根据设定文件调大字体
	private void UiSetTextSize() {
		// Reads "uisize" from the private preferences file, where the default of 5 means no
		// change. Any other value, in sp as TextView.setTextSize takes it, goes to the labels,
		// text fields, radio buttons, check boxes and buttons, but not to the spinners. It uses
		// the view fields, so onCreate calls it only after their findViewById lookups.
		int size;

		// 设定文件：shared_prefs/oem_13shenshu.xml
		SharedPreferences set = getSharedPreferences("oem_13shenshu", Activity.MODE_PRIVATE);
		size = set.getInt("uisize", 5);
		if (size != 5) {
			TextView tFuZhu = (TextView)findViewById(R.id.Txt_FuZhu); tFuZhu.setTextSize(size);
			TextView tXianMing = (TextView)findViewById(R.id.Txt_XianMing); tXianMing.setTextSize(size);
			TextView tTianYun = (TextView)findViewById(R.id.Txt_TianYun); tTianYun.setTextSize(size);
			TextView tDiYun = (TextView)findViewById(R.id.Txt_DiYun); tDiYun.setTextSize(size);
			TextView tLaiLong = (TextView)findViewById(R.id.Txt_LaiLong); tLaiLong.setTextSize(size);
			TextView tLaiLong1 = (TextView)findViewById(R.id.Txt_Long1); tLaiLong1.setTextSize(size);
			TextView tLaiLong2 = (TextView)findViewById(R.id.Txt_Long2); tLaiLong2.setTextSize(size);
			TextView tLaiLong3 = (TextView)findViewById(R.id.Txt_Long3); tLaiLong3.setTextSize(size);
			TextView tZuoShan = (TextView)findViewById(R.id.Txt_ZuoShan); tZuoShan.setTextSize(size);
			TextView tLaiShui = (TextView)findViewById(R.id.Txt_LaiShui); tLaiShui.setTextSize(size);
			TextView tQuShui = (TextView)findViewById(R.id.Txt_QuShui); tQuShui.setTextSize(size);
			TextView tLaiShui1 = (TextView)findViewById(R.id.Txt_Shui1); tLaiShui1.setTextSize(size);
			TextView tLaiShui2 = (TextView)findViewById(R.id.Txt_Shui2); tLaiShui2.setTextSize(size);
			TextView tLaiShui3 = (TextView)findViewById(R.id.Txt_Shui3); tLaiShui3.setTextSize(size);
			TextView tShanFeng = (TextView)findViewById(R.id.Txt_ShanFeng); tShanFeng.setTextSize(size);
			TextView tRiKe = (TextView)findViewById(R.id.Txt_RiKe); tRiKe.setTextSize(size);
			TextView tRecord = (TextView)findViewById(R.id.Txt_Record); tRecord.setTextSize(size);
			
			EdtFuZhu.setTextSize(size); EdtXianMing.setTextSize(size);
			EdtRecord.setTextSize(size);
			RdoGong.setTextSize(size); RdoNong.setTextSize(size);
			ChkRun.setTextSize(size); ChkRiKe.setTextSize(size);
			BtoPai.setTextSize(size); BtoNow.setTextSize(size); BtoCancel.setTextSize(size);
		}
	}
	
	/**
	 * Set once in onCreate from the "iCall" extra and read only in onClick.
	 */
	private int m_iCall;
	private Spinner	SpnFuZhu1, SpnFuZhu2, SpnFuZhu3, SpnXianMing, SpnZuo, SpnZuoGua, SpnTianYun, SpnDiYun;
	private Spinner SpnLaiLong1, SpnLaiLongGua1, SpnLaiLong2, SpnLaiLongGua2, SpnLaiLong3, SpnLaiLongGua3;
	private Spinner SpnLaiShui1, SpnLaiShuiGua1, SpnLaiShui2, SpnLaiShuiGua2, SpnLaiShui3, SpnLaiShuiGua3;
	private Spinner SpnQuShui1, SpnQuShuiGua1, SpnQuShui2, SpnQuShuiGua2, SpnQuShui3, SpnQuShuiGua3;
	private Spinner SpnFeng1, SpnFengGua1, SpnFeng2, SpnFengGua2, SpnFeng3, SpnFengGua3;
	private Spinner SpnY, SpnM, SpnD, SpnH, SpnMinute;
	private EditText EdtFuZhu, EdtXianMing, EdtRecord;
	private Button BtoNow, BtoPai, BtoCancel;
	private RadioButton RdoGong, RdoNong;
	private CheckBox ChkRiKe, ChkRun;
}
