/*
 * Collects a person's name, birth year, sex, chart date and time, province and city, and mountain
 * and trigram choices, and writes them into the shared main.m_kein record. onCreate fills every
 * spinner from fixed lists and Global tables, restores the earlier choices from main.m_kein, and
 * then attaches listeners that rebuild the dependent city and trigram spinners. onClick routes
 * each button: some open text viewers or a search screen, while BtoPai, BtoXieZi and the example
 * path first call GetInputData, set iStyle, and finish with main.Ret_Pai. ShengToShi parses the
 * longitude and latitude of each city into m_jing and m_wei, and GetInputData later reads them
 * back by city position.
 */
package My.MelteNex.Oem2013_ShenShu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Date;

public class InputDlg extends Activity implements View.OnClickListener {

	/**
	 * onActivityResult compares these values with the returned result code, not the request code,
	 * so a child activity has to finish with the same number for its branch to run.
	 */
	public static final int Example_Button_Click = 15266;
	public static final int Data_Search_Ret = 15263;

	/**
	 * Android fires onItemSelected once for the initial selection after a listener is attached. A
	 * count of 1 therefore means restore the saved sub-choice from main.m_kein, and any higher
	 * count means the user changed the parent, so the sub-list resets to position 0.
	 */
	private int m_selCount = 0, m_shanCount = 0, m_shanCountX = 0;
	private Button BtoPai, BtoCancel, BtoXieZi, BtoBaFang, BtoZhiShi,
			BtoSearchKe, BtoNow, BtoExample;
	private EditText EdtName, EdtShengNian;
	private Spinner SpnY, SpnM, SpnD, SpnH, SpnMinute, SpnClassName, SpnSheng,
			SpnShi, SpnShan, SpnShanGua, SpnZhiShi, SpnShanX, SpnShanGuaX,
			SpnYunX, SpnBaFang;
	private RadioButton RdoGong, RdoNong, RdoNan, RdoNv;
	private CheckBox ChkRun, ChkCompass;
	private int m_iClass = 0;
	private boolean m_bCompass;

	/**
	 * Holds the longitude and latitude of each city of the current province, indexed by the city's
	 * position in SpnShi. A province string with more than 155 parsed entries would run past the
	 * end.
	 */
	private float[] m_jing = new float[155], m_wei = new float[155];

	@Override
	public void onCreate(Bundle savedInstanceState) {
		ArrayAdapter<String> adapterY;
		ArrayAdapter<String> adapterM;
		ArrayAdapter<String> adapterD;
		ArrayAdapter<String> adapterH;
		ArrayAdapter<String> adapterMinute;
		ArrayAdapter<String> adapterSheng;
		ArrayAdapter<String> arrBaFang;
		ArrayAdapter<String> arrShan;
		ArrayAdapter<String> arrShan2;
		ArrayAdapter<String> adapterClass;
		ArrayAdapter<String> adZhiShi;
		ArrayAdapter<String> adYun;

		String stmp = new String();

		super.onCreate(savedInstanceState);
		setContentView(R.layout.input);
		// getExtras() must not be null, so the launcher has to pass a bundle. Missing keys fall
		// back to 0 and false.
		m_iClass = this.getIntent().getExtras().getInt("className");
		m_bCompass = this.getIntent().getExtras().getBoolean("bCompass");

		BtoPai = (Button) findViewById(R.id.BtoPai);
		BtoPai.setOnClickListener(this);
		BtoCancel = (Button) findViewById(R.id.BtoCancel);
		BtoCancel.setOnClickListener(this);

		BtoNow = (Button) findViewById(R.id.BtoNow);
		BtoNow.setOnClickListener(this);
		BtoExample = (Button) findViewById(R.id.BtoExample);
		BtoExample.setOnClickListener(this);

		SpnY = (Spinner) findViewById(R.id.SpnY);
		SpnM = (Spinner) findViewById(R.id.SpnM);
		SpnD = (Spinner) findViewById(R.id.SpnD);
		SpnH = (Spinner) findViewById(R.id.SpnH);
		SpnMinute = (Spinner) findViewById(R.id.SpnMin);
		SpnClassName = (Spinner) findViewById(R.id.SpnClassName);
		SpnSheng = (Spinner) findViewById(R.id.SpnSheng);
		SpnShi = (Spinner) findViewById(R.id.SpnShi);
		SpnShan = (Spinner) findViewById(R.id.SpnZuoShan);
		SpnShanGua = (Spinner) findViewById(R.id.SpnShanGua);

		RdoGong = (RadioButton) findViewById(R.id.RdoGongLi);
		RdoNong = (RadioButton) findViewById(R.id.RdoNongLi);
		RdoNan = (RadioButton) findViewById(R.id.RdoNan);
		RdoNv = (RadioButton) findViewById(R.id.RdoNv);
		ChkRun = (CheckBox) findViewById(R.id.ChkRun);

		EdtName = (EditText) findViewById(R.id.EdtName);
		EdtShengNian = (EditText) findViewById(R.id.EdtShengNian);

		BtoXieZi = (Button) findViewById(R.id.BtoXieZi);
		BtoSearchKe = (Button) findViewById(R.id.BtoSearchJiKe);
		BtoBaFang = (Button) findViewById(R.id.BtoBaFang);
		BtoZhiShi = (Button) findViewById(R.id.BtoZhiShi);
		BtoXieZi.setOnClickListener(this);
		BtoSearchKe.setOnClickListener(this);
		BtoBaFang.setOnClickListener(this);
		BtoZhiShi.setOnClickListener(this);

		SpnYunX = (Spinner) findViewById(R.id.SpnYunXie);
		SpnShanGuaX = (Spinner) findViewById(R.id.SpnShanGuaXie);
		SpnShanX = (Spinner) findViewById(R.id.SpnShanXie);
		SpnBaFang = (Spinner) findViewById(R.id.SpnBaFang);
		SpnZhiShi = (Spinner) findViewById(R.id.SpnZhiShi);
		ChkCompass = (CheckBox) findViewById(R.id.ChkCompass);

		// The list has eight entries and no 五运, so a stored s_yun of 4 selects 六运.
		adYun = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		adYun.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adYun.add("一运");
		adYun.add("二运");
		adYun.add("三运");
		adYun.add("四运");
		adYun.add("六运");
		adYun.add("七运");
		adYun.add("八运");
		adYun.add("九运");
		SpnYunX.setAdapter(adYun);
		

		String[] cGua = { "乾", "兑", "离", "震", "巽", "坎", "艮", "坤" };

		arrShan2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		arrShan2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		arrBaFang = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		arrBaFang.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// One pass builds the 24 mountain labels, and also the eight direction labels for the
		// first eight iterations, so both lists share the cGua order.
		for (int i = 1; i <= 24; i++) {
			stmp = String.format("%s山", Global.C24shan[i - 1]);
			arrShan2.add(stmp);
			if (i <= 8) {
				stmp = String.format("%s方", cGua[i - 1]);
				arrBaFang.add(stmp);
			}
		}
		SpnShanX.setAdapter(arrShan2);
		SpnBaFang.setAdapter(arrBaFang);

		adZhiShi = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		adZhiShi.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adZhiShi.add("天机鬼灵经");
		adZhiShi.add("寻龙与选地");
		adZhiShi.add("坟墓贵贱断");
		adZhiShi.add("相屋相宅经");
		adZhiShi.add("九星水法断");
		adZhiShi.add("六爻断阳宅");
		SpnZhiShi.setAdapter(adZhiShi);

		// The restored positions must lie inside the list sizes built above: 8, 24, 8 and 6.
		SpnYunX.setSelection(main.m_kein.s_yun);
		SpnShanX.setSelection(main.m_kein.s_shan);
		SpnBaFang.setSelection(main.m_kein.s_baFang);
		SpnZhiShi.setSelection(main.m_kein.s_iSel);
		ChkCompass.setChecked(m_bCompass);

		adapterY = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item); // 流年
		adapterY.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		adapterM = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item); // 月份
		adapterM.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		adapterD = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item); // 日期
		adapterD.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		adapterH = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item); // 小时
		adapterH.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		adapterMinute = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item); // 分钟

		adapterMinute.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		adapterSheng = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		adapterSheng.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		arrShan = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		arrShan.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// The loop runs to 151 for the year list, which covers 1900 to 2050 with position equal to
		// year minus 1900. The other lists stop at their own bounds: 12 months, 31 days with no
		// per-month check, 24 hours, 60 minutes and 35 provinces.
		for (int i = 1; i <= 151; i++) { // 为各个 adapter 添加选项值
			int j;
			stmp = String.valueOf(1899 + i);
			adapterY.add(stmp);

			if (i <= 12) {
				stmp = String.format("%02d月", i);
				adapterM.add(stmp);
			}

			if (i <= 31) {
				stmp = String.format("%02d日", i);
				adapterD.add(stmp);
			}

			// Each hour is paired with a Dizhi entry in two-hour blocks, with the odd hour rounded
			// up first. For 00 or 23, j becomes 0 and then 1. For 01, j becomes 2 and then 2, and
			// for 02, j stays 2 and then becomes 2, so 01 and 02 share Dizhi[2].
			if (i <= 24) {
				stmp = String.format("%02d时", i - 1);
				j = i - 1;
				if ((j % 2) == 1)
					j = (j + 1) % 24;
				j = (j / 2 + 1) % 12;
				stmp = stmp + Global.Dizhi[j];
				adapterH.add(stmp);
				stmp = String.format("%s山", Global.C24shan[i - 1]);
				arrShan.add(stmp);
			}

			if (i <= 60) {
				stmp = String.format("%02d分", i - 1);
				adapterMinute.add(stmp);
			}
			if (i <= 35) {
				stmp = Global.DiName[i - 1];
				adapterSheng.add(stmp);
			}
		}
		SpnY.setAdapter(adapterY);
		SpnM.setAdapter(adapterM);
		SpnD.setAdapter(adapterD);
		SpnH.setAdapter(adapterH);
		SpnMinute.setAdapter(adapterMinute);
		SpnSheng.setAdapter(adapterSheng);
		SpnShan.setAdapter(arrShan);

		adapterClass = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		adapterClass.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		adapterClass.add("催财");
		adapterClass.add("催官");
		adapterClass.add("催婚");
		adapterClass.add("催丁");
		adapterClass.add("阳宅");
		adapterClass.add("阴宅");
		adapterClass.add("临时保存");

		SpnClassName.setAdapter(adapterClass);

		// These positions are the inverse of the conversion in GetInputData. A stored year outside
		// 1900 to 2050 falls outside the year list.
		SpnY.setSelection(main.m_kein.date[0] - 1900);
		SpnM.setSelection(main.m_kein.date[1] - 1);
		SpnD.setSelection(main.m_kein.date[2] - 1);
		SpnH.setSelection(main.m_kein.date[3]);
		SpnMinute.setSelection(main.m_kein.date[4]);

		if (main.m_kein.nlorgl)
			RdoNong.setChecked(true);
		else
			RdoGong.setChecked(true);

		ChkRun.setChecked(main.m_kein.nlrun);
		if (main.m_kein.sex)
			RdoNan.setChecked(true);
		else
			RdoNv.setChecked(true);

		// The name is a char array padded with zeros, and trim removes characters up to U+0020,
		// including those zeros.
		EdtName.setText(String.valueOf(main.m_kein.name).trim());
		SpnSheng.setSelection(main.m_kein.sheng);

		EdtShengNian.setText(String.format("%d", main.m_kein.shengNian));
		// The class comes from the intent extra rather than from main.m_kein.
		SpnClassName.setSelection(m_iClass);
		SpnShan.setSelection(main.m_kein.shan);
		// This runs before the listeners are attached, because it reads the preference and resizes
		// the labels and inputs once.
		UiSetTextSize();

		// Setting the listener triggers one callback for the current province, and that callback
		// builds the first city list through ShengToShi.
		SpnSheng.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
				m_selCount++;
				ShengToShi(position);
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		SpnShan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
				m_shanCount++;
				ShanToGua(position);
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		SpnShanX.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
				m_shanCountX++;
				ShanToGuaXie(position);
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/**
	 * Builds the trigram list from SpnShan's current position. Each Shanrange row has four
	 * columns, 100 marks an empty column, and each used column maps through GanZhirange[..][1] to
	 * a Gua64 name.
	 */
	public void ShanToGua(int sel) {
		int ind, t1, i;
		int selSan = SpnShan.getSelectedItemPosition();

		ArrayAdapter<String> adapterGua = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item); // 卦
		adapterGua.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		for (i = 0; i < 4; i++) {
			if (Global.Shanrange[selSan][i] != 100) {
				t1 = Global.Shanrange[selSan][i];
				ind = Global.GanZhirange[t1][1];
				adapterGua.add(Global.Gua64[ind]);
			}
		}

		SpnShanGua.setAdapter(adapterGua);
		// Only the first callback restores the saved gua. After that, a new mountain gets a new
		// list, so position 0 is chosen.
		if (m_shanCount > 1)
			SpnShanGua.setSelection(0);
		else
			SpnShanGua.setSelection(main.m_kein.gua);
	} // ShanToGua

	/**
	 * Does the same as ShanToGua for the second set of mountain and trigram spinners. It uses its
	 * own counter and the saved s_gua.
	 */
	public void ShanToGuaXie(int sel) {
		int ind, t1, i;
		int selSan = SpnShanX.getSelectedItemPosition();

		ArrayAdapter<String> adapterGua = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item); // 卦
		adapterGua.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		for (i = 0; i < 4; i++) {
			if (Global.Shanrange[selSan][i] != 100) {
				t1 = Global.Shanrange[selSan][i];
				ind = Global.GanZhirange[t1][1];
				adapterGua.add(Global.Gua64[ind]);
			}
		}

		SpnShanGuaX.setAdapter(adapterGua);
		if (m_shanCountX > 1)
			SpnShanGuaX.setSelection(0);
		else
			SpnShanGuaX.setSelection(main.m_kein.s_gua);
	}

	/**
	 * Rebuilds the city list for the selected province and fills m_jing and m_wei in the same
	 * order. Position 0 has no resource string and gets a single entry with a fixed 120 and 30.
	 */
	public void ShengToShi(int sel) {
		int t1;
		int tol = -1, j;

		String str1;
		String buf;
		int t2, t3;

		t1 = SpnSheng.getSelectedItemPosition();

		ArrayAdapter<String> adapterShi = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item); // 市
		adapterShi.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		if (t1 == 0) {
			adapterShi.add(Global.DiName[0]);
			SpnShi.setAdapter(adapterShi);
			SpnShi.setSelection(0);
			m_jing[0] = 120;
			m_wei[0] = 30;
			return;
		}

		// Positions 1 to 34 each map to their own string resource. This matches the 35-entry
		// province list built in onCreate.
		switch (t1) {
		case 1:
			j = R.string.id1;
			break;
		case 2:
			j = R.string.id2;
			break;
		case 3:
			j = R.string.id3;
			break;
		case 4:
			j = R.string.id4;
			break;
		case 5:
			j = R.string.id5;
			break;
		case 6:
			j = R.string.id6;
			break;
		case 7:
			j = R.string.id7;
			break;
		case 8:
			j = R.string.id8;
			break;
		case 9:
			j = R.string.id9;
			break;
		case 10:
			j = R.string.id10;
			break;
		case 11:
			j = R.string.id11;
			break;
		case 12:
			j = R.string.id12;
			break;
		case 13:
			j = R.string.id13;
			break;
		case 14:
			j = R.string.id14;
			break;
		case 15:
			j = R.string.id15;
			break;
		case 16:
			j = R.string.id16;
			break;
		case 17:
			j = R.string.id17;
			break;
		case 18:
			j = R.string.id18;
			break;
		case 19:
			j = R.string.id19;
			break;
		case 20:
			j = R.string.id20;
			break;
		case 21:
			j = R.string.id21;
			break;
		case 22:
			j = R.string.id22;
			break;
		case 23:
			j = R.string.id23;
			break;
		case 24:
			j = R.string.id24;
			break;
		case 25:
			j = R.string.id25;
			break;
		case 26:
			j = R.string.id26;
			break;
		case 27:
			j = R.string.id27;
			break;
		case 28:
			j = R.string.id28;
			break;
		case 29:
			j = R.string.id29;
			break;
		case 30:
			j = R.string.id30;
			break;
		case 31:
			j = R.string.id31;
			break;
		case 32:
			j = R.string.id32;
			break;
		case 33:
			j = R.string.id33;
			break;
		case 34:
			j = R.string.id34;
			break;
		default:
			j = 0;
			break;
		}

		// Entries in the string are separated by '-', each in the form name=deg:min*deg:min. An
		// entry is handled only when a '-' follows it, so the string must end with '-'. For
		// example, "A=116:28*39:54-" gives longitude 116 + 28/60 = 116.4667 and latitude 39 +
		// 54/60 = 39.9.
		str1 = this.getResources().getString(j);
		t2 = j = 0;
		while (j < str1.length()) {
			if (str1.charAt(j) == '-') {
				String stmp = str1.substring(t2, j);
				t2 = j + 1;

				t1 = stmp.indexOf("=");
				// A chunk without '=' after its first character is skipped and does not advance
				// tol. This keeps m_jing[tol] aligned with the city's adapter position. A
				// malformed number throws NumberFormatException from parseInt, which is not caught
				// here.
				if (t1 > 0) {

					adapterShi.add(stmp.substring(0, t1));
					tol++;
					stmp = stmp.substring(t1 + 1);

					t1 = stmp.indexOf(":");
					t3 = stmp.indexOf("*");
					buf = stmp.substring(0, t1);
					m_jing[tol] = Integer.parseInt(buf);
					t1++;
					buf = stmp.substring(t1, t3);
					// Dividing by 60.0 keeps the minutes as a fraction instead of truncating them
					// to zero.
					m_jing[tol] = (float) (m_jing[tol] + Integer.parseInt(buf) / 60.0);

					stmp = stmp.substring(t3 + 1);
					t1 = stmp.indexOf(":");
					t3 = stmp.length();
					buf = stmp.substring(0, t1);
					m_wei[tol] = Integer.parseInt(buf);
					t1++;
					buf = stmp.substring(t1, t3);
					m_wei[tol] = (float) (m_wei[tol] + Integer.parseInt(buf) / 60.0);
				}
			}
			j++;

		}
		SpnShi.setAdapter(adapterShi);
		// Uses the same first-callback rule as ShanToGua, restoring main.m_kein.shi only once.
		if (m_selCount > 1)
			SpnShi.setSelection(0);
		else
			SpnShi.setSelection(main.m_kein.shi);
	}

	public void onClick(View v) {
		int i;

		// The original intent goes back with RESULT_CANCELED. The later checks still run, but v
		// matches only one button.
		if (v == BtoCancel) {
			setResult(RESULT_CANCELED, getIntent());
			finish();
		}
		if (v == BtoNow) {
			Date date = new Date(); // 此时，date为当前时间
			RdoGong.setChecked(true);
			ChkRun.setChecked(false);

			// The Date getters line up with the spinner positions. getYear is the year minus 1900,
			// getMonth is 0-based, and the day is shifted down by one. The form is also forced to
			// the solar calendar with no leap month.
			SpnY.setSelection(date.getYear()); // 年份值为年份-1900
			SpnM.setSelection(date.getMonth()); // 月份值 1~12-1
			SpnD.setSelection(date.getDate() - 1); // 日期值为1~31-1
			SpnH.setSelection(date.getHours()); // 时间值为0~23
			SpnMinute.setSelection(date.getMinutes()); // 分钟值为0~59
		}
		if (v == BtoXieZi) {
			if (GetInputData()) { // 获取输入数据
				int t1;
				int j;
				TBasicStruct bs = new TBasicStruct();

				// Looks up the Shanrange entry for the saved second-set mountain and gua position.
				// The gua position matches a Shanrange column only while the 100 markers come
				// after the used columns.
				main.m_kein.iStyle = 1;
				t1 = Global.Shanrange[main.m_kein.s_shan][main.m_kein.s_gua];
				main.m_xuanKong.FullBasicStruct(t1, bs);

				// Finds the 64-entry index of bs.gua. Each hexagram spans 360/64 = 5.625 degrees,
				// and ztd is the centre of that span, so j = 10 gives 5.625 * 10.5 = 59.0625.
				for (j = 0; j < 64; j++) {
					if (bs.gua == Global.iGua64[j]) {
						main.m_kein.ztd = (float) (5.625 * (j + 0.5));
						main.m_kein.s_guaInd = j;
						break;
					}
				}
				// If no match is found, a toast is shown but the result is still returned, with
				// ztd and s_guaInd left at their previous values.
				if (j >= 64) {
					Toast.makeText(this, "找不到这个座山！", Toast.LENGTH_LONG).show();
				}
				
				Intent iet = getIntent();
				Bundle bud = new Bundle();
				
				bud.putInt("className", m_iClass);
				bud.putBoolean("bCompass", m_bCompass);
				
				iet.putExtras(bud);
				// Result code Ret_Pai carries className and bCompass back in the launching intent.
				// iStyle tells the caller which button produced it: 0 for BtoPai, 1 for BtoXieZi,
				// 2 for the example path.
				setResult(main.Ret_Pai, iet);
				finish();
			}
		}
		// Maps the direction position to one of eight raw texts, which ShowTagTextDlg displays
		// under the key iTagId. This dialog stays open.
		if (v == BtoBaFang) {
			i = 0;
			switch (SpnBaFang.getSelectedItemPosition()) {
			case 0:
				i = R.raw.b0;
				break;
			case 1:
				i = R.raw.b1;
				break;
			case 2:
				i = R.raw.b2;
				break;
			case 3:
				i = R.raw.b3;
				break;
			case 4:
				i = R.raw.b4;
				break;
			case 5:
				i = R.raw.b5;
				break;
			case 6:
				i = R.raw.b6;
				break;
			case 7:
				i = R.raw.b7;
				break;
			}

			Intent iet = new Intent(this, ShowTagTextDlg.class);
			iet.putExtra("iTagId", i);
			this.startActivity(iet);
		}

		// Maps each of the six topic positions to a raw text. Any other position sends 0.
		if (v == BtoZhiShi) {
			i = 0;
			switch (SpnZhiShi.getSelectedItemPosition()) {
			case 0:
				i = R.raw.tianji;
				break;
			case 1:
				i = R.raw.xunlong;
				break;
			case 2:
				i = R.raw.fenmu;
				break;
			case 3:
				i = R.raw.xiangwu;
				break;
			case 4:
				i = R.raw.jiuxing;
				break;
			case 5:
				i = R.raw.liuyao;
				break;
			default:
				break;
			}

			Intent iet = new Intent(this, ShowTagTextDlg.class);
			iet.putExtra("iTagId", i);
			this.startActivity(iet);
		}

		if (v == BtoSearchKe) {
			// If any of the three m_chkSoft checks fails, the press only clears m_bCompass and
			// nothing else happens.
			if (!main.m_chkSoft.ChkNumA() || !main.m_chkSoft.ChkNumB() || !main.m_chkSoft.ChkNumC()) {
				m_bCompass = false;
				return;
			}

			Intent iet = new Intent(this, SearchKeDlg.class);
			// When the search screen finishes with Data_Search_Ret, onActivityResult redraws the
			// main view and closes this dialog without setting a result, so the caller sees
			// RESULT_CANCELED.
			startActivityForResult(iet, Data_Search_Ret);

		}

		if (v == BtoPai) {
			if (GetInputData()) { // 获取输入数据
				// GetInputData has just copied the checkbox into m_bCompass, and this line clears
				// it, so BtoPai always returns bCompass false.
				m_bCompass = false;
				main.m_kein.iStyle = 0;
				Intent iet = getIntent();
				
				Bundle bud = new Bundle();
				bud.putInt("className", m_iClass);
				bud.putBoolean("bCompass", m_bCompass);
				
				iet.putExtras(bud);
				setResult(main.Ret_Pai, iet);
				finish();
			}
		}
		if (v == BtoExample) {
			// The form is validated and stored before InputZangDlg opens. Finishing this dialog
			// waits for that screen's Example_Button_Click result.
			if (GetInputData()) { // 获取输入数据
				Intent iet = new Intent(this, InputZangDlg.class);
				iet.putExtra("iCall", 0);
				startActivityForResult(iet, Example_Button_Click);
			}
		}
	} // onClick

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result codes other than the two handled here leave this dialog open with nothing
		// changed.
		switch (resultCode) {
		case Data_Search_Ret: // 查询完毕，返回
			main.m_view.invalidate();
			finish();
			break;

		case Example_Button_Click:
			m_bCompass = false;
			// iStyle 2 marks the example path, and like BtoPai it returns bCompass false.
			main.m_kein.iStyle = 2;
			Intent iet = getIntent();
			
			Bundle bud = new Bundle();
			bud.putInt("className", m_iClass);
			bud.putBoolean("bCompass", m_bCompass);
			
			iet.putExtras(bud);
			this.setResult(main.Ret_Pai, iet);
			finish();
			break;

		} // switch

	} // onActivityResult

	/**
	 * Copies every widget into main.m_kein and returns false only when the name or birth year is
	 * empty or the year is not an integer. Only the first 6, 7 and 31 slots of name, className and
	 * diname are zeroed, and that happens before the checks, so a failed check still leaves them
	 * blank.
	 */
	private boolean GetInputData() { // 获取输入数据
		int i;
		for (i = 0; i < 31; i++) {
			main.m_kein.diname[i] = 0;
			if (i < 6)
				main.m_kein.name[i] = 0;
			if (i < 7)
				main.m_kein.className[i] = 0;
		}
		String stmp = EdtName.getText().toString().trim();
		if (stmp.length() == 0) {
			Toast toast = Toast.makeText(this, "姓名不能为空", Toast.LENGTH_LONG);
			toast.show();
			return false;
		}

		// getChars throws IndexOutOfBoundsException if the trimmed name is longer than the name
		// array.
		stmp.getChars(0, stmp.length(), main.m_kein.name, 0);

		stmp = EdtShengNian.getText().toString().trim();
		if (stmp.length() == 0) {
			Toast toast = Toast.makeText(this, "生年不能为空", Toast.LENGTH_LONG);
			toast.show();
			return false;
		}

		// The birth year is narrowed to short; text that is no int is refused.
		try {
			// Values outside the short range wrap around. For example, 70000 becomes 70000 - 65536
			// = 4464.
			main.m_kein.shengNian = (short) Integer.parseInt(stmp);
		} catch (NumberFormatException e) {
			Toast.makeText(this, "生年输入有误！", Toast.LENGTH_LONG).show();
			return false;
		}

		// Stores the real year, the 1-based month and day, and the 0-based hour and minute, which
		// is the inverse of the selection code in onCreate.
		main.m_kein.date[0] = (short) (SpnY.getSelectedItemPosition() + 1900);
		main.m_kein.date[1] = (short) (SpnM.getSelectedItemPosition() + 1);
		main.m_kein.date[2] = (short) (SpnD.getSelectedItemPosition() + 1);
		main.m_kein.date[3] = (short) SpnH.getSelectedItemPosition();
		main.m_kein.date[4] = (short) SpnMinute.getSelectedItemPosition();
		main.m_kein.nlorgl = RdoNong.isChecked();
		main.m_kein.nlrun = ChkRun.isChecked();
		main.m_kein.sex = RdoNan.isChecked();

		main.m_kein.sheng = (short) SpnSheng.getSelectedItemPosition();
		main.m_kein.shi = (short) SpnShi.getSelectedItemPosition();
		main.m_kein.shan = (short) SpnShan.getSelectedItemPosition();
		main.m_kein.gua = (short) SpnShanGua.getSelectedItemPosition();

		// shi is the city position, and it indexes the coordinates parsed by the most recent
		// ShengToShi. Province 0 always uses 120 and 30.
		i = main.m_kein.shi;
		if (main.m_kein.sheng == 0) {
			main.m_kein.jingdu = 120;
			main.m_kein.weidu = 30;
		} else {
			main.m_kein.jingdu = m_jing[i];
			main.m_kein.weidu = m_wei[i];
		}

		// The place name is stored as province-city, trimmed, for example "P-C". It must fit in
		// the diname array.
		stmp = (String) SpnSheng.getItemAtPosition(SpnSheng.getSelectedItemPosition());
		stmp = stmp + "-";
		stmp = stmp + (String) SpnShi.getItemAtPosition(SpnShi.getSelectedItemPosition());
		stmp = stmp.trim();

		stmp.getChars(0, stmp.length(), main.m_kein.diname, 0);

		// m_iClass is updated here, so the className returned to the caller reflects the spinner
		// rather than the original extra.
		m_iClass = SpnClassName.getSelectedItemPosition();
		stmp = (String) SpnClassName.getItemAtPosition(SpnClassName.getSelectedItemPosition());
		stmp.getChars(0, stmp.length(), main.m_kein.className, 0);

		main.m_kein.s_yun = SpnYunX.getSelectedItemPosition();
		main.m_kein.s_shan = (short) SpnShanX.getSelectedItemPosition();
		main.m_kein.s_gua = (short) SpnShanGuaX.getSelectedItemPosition();

		main.m_kein.s_baFang = SpnBaFang.getSelectedItemPosition();
		main.m_kein.s_iSel = SpnZhiShi.getSelectedItemPosition();
		// Only BtoXieZi keeps this checkbox value in its result, because the other two paths clear
		// it afterwards.
		m_bCompass = ChkCompass.isChecked();

		return true;
	} // GetInputData

	/**
	 * Reads uisize from the private preference file oem_13shenshu. The default of 5 leaves the
	 * layout sizes untouched, and any other value is applied in sp to the labels, inputs and
	 * buttons, but not to the spinners.
	 */
	private void UiSetTextSize() {
		SharedPreferences preferences = this.getSharedPreferences("oem_13shenshu", Context.MODE_PRIVATE);
		int size = preferences.getInt("uisize", 5);
		if (size == 5)
			return;

		TextView tShengNian = (TextView) findViewById(R.id.TextViewShengNian);
		TextView tKeTime = (TextView) findViewById(R.id.TextViewKeTime);
		TextView tAddress = (TextView) findViewById(R.id.TextViewAddress);
		TextView tShanJia = (TextView) findViewById(R.id.TextViewShanJia);
		TextView tFenLei = (TextView) findViewById(R.id.TextViewFenLei);
		TextView tXieZi = (TextView) findViewById(R.id.TextViewXieZi);
		TextView tBaFang = (TextView) findViewById(R.id.TextViewBaFang);
		TextView tZhiShi = (TextView) findViewById(R.id.TextViewZhiShi);

		tShengNian.setTextSize(size);
		tKeTime.setTextSize(size);
		tAddress.setTextSize(size);
		tShanJia.setTextSize(size);
		tFenLei.setTextSize(size);
		tXieZi.setTextSize(size);
		tBaFang.setTextSize(size);
		tZhiShi.setTextSize(size);

		EdtName.setTextSize(size);
		EdtShengNian.setTextSize(size);
		RdoGong.setTextSize(size);
		RdoNong.setTextSize(size);
		RdoNan.setTextSize(size);
		RdoNv.setTextSize(size);
		ChkRun.setTextSize(size);

		BtoPai.setTextSize(size);
		BtoNow.setTextSize(size);
		BtoCancel.setTextSize(size);
		BtoXieZi.setTextSize(size);
		BtoBaFang.setTextSize(size);
		BtoZhiShi.setTextSize(size);
		ChkCompass.setTextSize(size);

		BtoSearchKe.setTextSize(size);
		BtoExample.setTextSize(size);
	}

} // InputDlg
