/*
 * Lets the user fill in shengNian, a search year, a half-year choice and shan/gua choices. It then
 * searches for matching entries and builds a chart from the entry the user picks. The inputs live
 * in main.m_sIn, which GetInputData overwrites from the widgets. RunSearchJiKe fills main.m_list
 * through main.m_xuanKong, and ShowKeDate renders that list. The OK button only opens
 * SearchItemDlg; the search itself runs when that activity returns SearchJiKe_Ret_Ok. Tapping a
 * row calls RunKe, which copies the inputs and the row's date into main.m_kein, runs
 * main.m_xuanKong, refreshes the main views and closes with InputDlg.Data_Search_Ret.
 */
package My.MelteNex.Oem2013_ShenShu;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Search Ke Dlg
 * 
 */
public class SearchKeDlg extends Activity implements android.view.View.OnClickListener {
	/**
	 * Used as the request code when SearchItemDlg is opened, and matched against the result code
	 * in onActivityResult, so SearchItemDlg must finish with this value for the search to run.
	 */
	public static final int SearchJiKe_Ret_Ok = 14589;
	/* UI construct */
	private Button BtoRi, BtoZhuShan, BtoZhuRi, BtoHelp;
	private Button BtoOk, BtoCancel;
	private EditText edtShengNian, edtYear;

	private Spinner SpnDateStyle; /* Date Style */

	private Spinner SpnShan, SpnShanGua;

	/**
	 * Same object as main.m_sIn, so every value GetInputData writes here is also seen by the main
	 * activity and by the search call that receives main.m_sIn.
	 */
	private TSearchKeInput m_in;

	private ListView lstKe;
	/**
	 * Rows for lstKe: each map holds a 1-based ItemTitle and the main.m_list string at the same
	 * index, so a click position indexes both.
	 */
	private ArrayList<HashMap<String, Object>> listItem = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchke);
		String stmp = new String();

		/* present input */
		m_in = main.m_sIn;

		/* UI */
		BtoRi = (Button) findViewById(R.id.btoRiKe);
		BtoZhuShan = (Button) findViewById(R.id.btoZhuShan);
		BtoZhuRi = (Button) findViewById(R.id.btoZhuRi);
		BtoHelp = (Button) findViewById(R.id.btoSearchHelp);
		BtoOk = (Button) findViewById(R.id.btoSearchKe);
		BtoCancel = (Button) findViewById(R.id.btoRetKe);

		BtoRi.setOnClickListener(this);
		BtoZhuShan.setOnClickListener(this);
		BtoZhuRi.setOnClickListener(this);
		BtoHelp.setOnClickListener(this);

		BtoOk.setOnClickListener(this);
		BtoCancel.setOnClickListener(this);

		edtShengNian = (EditText) findViewById(R.id.EdtShengNian2);
		edtYear = (EditText) findViewById(R.id.edtSearchY);

		SpnShan = (Spinner) findViewById(R.id.SpnZuoShan2);
		SpnShanGua = (Spinner) findViewById(R.id.SpnShanGua2);
		SpnDateStyle = (Spinner) findViewById(R.id.SpnDateStyle); /* Date Style */

		lstKe = (ListView) findViewById(R.id.lstKe);

		/* Sel Shan */
		ArrayAdapter<String> arrShan = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		arrShan.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Position p of the spinner maps to Global.C24shan[p], and that position is what gets
		// stored in m_in.shan.
		for (int i = 1; i <= 24; i++) {
			if (i <= 24) {
				stmp = String.format("%s", Global.C24shan[i - 1]);
				arrShan.add(stmp);
			}
		}
		SpnShan.setAdapter(arrShan);

		/* Input Date Style */
		ArrayAdapter<String> arrDate = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		arrDate.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		arrDate.add("上半年");
		arrDate.add("下半年");
		SpnDateStyle.setAdapter(arrDate);

		edtShengNian.setText(String.format("%d", m_in.shengNian));
		edtYear.setText(String.format("%d", m_in.iYear));
		SpnDateStyle.setSelection(m_in.iDate);

		// 山
		SpnShan.setSelection(m_in.shan);

		/* Ke List */
		listItem = new ArrayList<HashMap<String, Object>>();
		// The list starts from whatever main.m_list already holds, so an earlier search's results
		// show again when the dialog reopens.
		ShowKeDate();

		// FontSize
		UiSetTextSize();

		/* LIst click */
		lstKe.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
				String stmp;
				if (pos < 0)
					return;
				// ItemText is the raw main.m_list entry, which RunKe parses by fixed character
				// positions.
				stmp = String.valueOf(listItem.get(pos).get("ItemText"));

				RunKe(stmp);
			}
		});

		// 选择山
		SpnShan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

				// The first selection event comes from the initial setSelection in onCreate, so a
				// count of 1 keeps the saved gua; any later user pick raises the count above 1 and
				// ShanToGua resets gua to the first entry.
				m_shanCount++;
				ShanToGua(position);
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

	}

	/**
	 * Reads the widgets first and stops if they are invalid. It then builds main.m_kein from m_in
	 * plus numbers cut from strIn: characters 1..4, 6..7, 9..10 and 12..13 become
	 * date[0]..date[3], and date[4] is zeroed. A string shorter than 14 characters, or with
	 * non-digits in those spots, throws from substring or parseInt, and nothing catches it.
	 */
	public void RunKe(String strIn) {
		if (!GetInputData()) {
			Toast.makeText(this, "请输入正确的数据才能排盘！", Toast.LENGTH_LONG).show();
			return;
		}

		main.m_kein.iStyle = 0;
		main.m_kein.date[0] = (short) Integer.parseInt(strIn.substring(1, 5));
		main.m_kein.date[1] = (short) Integer.parseInt(strIn.substring(6, 8));
		main.m_kein.date[2] = (short) Integer.parseInt(strIn.substring(9, 11));
		main.m_kein.date[3] = (short) Integer.parseInt(strIn.substring(12, 14));
		main.m_kein.date[4] = 0;
		main.m_kein.nlorgl = false;
		main.m_kein.nlrun = false;
		main.m_kein.shan = m_in.shan;
		main.m_kein.gua = m_in.gua;
		main.m_kein.shengNian = m_in.shengNian;

		// Cleared before Run so that a failed run leaves main marked as having no chart; only
		// success sets it again.
		main.m_panFlag = false;
		if (!main.m_xuanKong.Run(main.m_kein)) {
			Toast.makeText(this, main.m_xuanKong.m_errMsg, Toast.LENGTH_LONG).show();
		} else {
			main.m_panFlag = true;
			main.m_txtShow.setText(main.m_xuanKong.GetDecStr());
			main.m_view.invalidate();
			main.m_text.isText = 0;
			main.m_selMingId = -1;

			// 清空评语
			try {
				// Overwrites PingYu.txt with the prompt text for the new chart; a write error is
				// ignored and does not stop the result below.
				FileOutputStream fos = openFileOutput("PingYu.txt", MODE_PRIVATE);
				fos.write("写上你的评语：".getBytes());
				fos.flush();
				fos.close();
			} catch (Exception e) {

			}

			// Data_Search_Ret tells the caller a pan was built; on failure the dialog stays
			// open for another choice.
			setResult(InputDlg.Data_Search_Ret, getIntent()); /* 成功地返回盘 */
			finish();
		}
	}

	/**
	 * Rebuilds listItem from main.m_list and installs a fresh SimpleAdapter, so it must be called
	 * after main.m_list changes; an empty list shows no rows.
	 */
	private void ShowKeDate() {
		listItem.clear();
		for (int i = 0; i < main.m_list.size(); i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemTitle", (i + 1));
			map.put("ItemText", main.m_list.get(i));
			listItem.add(map);
		}
		SimpleAdapter listItemAdapter = new SimpleAdapter(this,
				listItem, // 数据源
				R.layout.list_item, // ListItem 的 XML 实现
				// 动态数组与ListItem 对应子项
				new String[] { "ItemTitle", "ItemText" },
				// ListItem的XML文件里面的两个TextView ID
				new int[] { R.id.ItemTitle, R.id.ItemText });
		// 添加并且显示
		lstKe.setAdapter(listItemAdapter);
	}

	public void onClick(View v) {
		if (v == BtoCancel) /* Cancel */
		{
			finish();
		}
		// Each of the four info buttons picks one raw text resource id and passes it as iTagId to
		// ShowTagTextDlg, which loads and shows that text.
		if (v == BtoRi || v == BtoZhuShan || v == BtoZhuRi || v == BtoHelp) {
			int i = 0;
			if (v == BtoRi)
				i = R.raw.yuming;
			if (v == BtoZhuShan)
				i = R.raw.yuzuo;
			if (v == BtoZhuRi)
				i = R.raw.yuxianzuo;
			if (v == BtoHelp)
				i = R.raw.searchhelp;

			Intent iet = new Intent(this, ShowTagTextDlg.class);
			iet.putExtra("iTagId", i);
			startActivity(iet);
		}

		if (v == BtoOk) { /* Search Ke Ok */
				// All three main.m_chkSoft checks must pass before SearchItemDlg is opened.
				if (!main.m_chkSoft.ChkNumA()||(!main.m_chkSoft.ChkNumB())||(!main.m_chkSoft.ChkNumC()))
				{
					Toast.makeText(this, "未注册，无法使用此功能！", Toast.LENGTH_LONG).show();
					return;
				}

			Intent iet = new Intent(this, SearchItemDlg.class);
			startActivityForResult(iet, SearchJiKe_Ret_Ok);
		}

	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Switches on resultCode rather than requestCode, so any other result, including a
		// cancelled SearchItemDlg, does nothing.
		switch (resultCode) {
			case SearchJiKe_Ret_Ok:
				RunSearchJiKe();
				break;
		}
	}

	/**
	 * The buttons stay disabled while the synchronous search runs and are re-enabled on every
	 * path. If GetInputData fails, it has already shown its own toast and nothing is searched.
	 * SearchRiKe_Oem gets main.m_sIn, freshly filled through m_in, plus main.m_list. A count above
	 * 0 reports the total; otherwise a no-result message is shown. The list is redrawn in both
	 * cases.
	 */
	private boolean RunSearchJiKe() {
		String stmp;
		boolean bRet = false;

		BtoOk.setEnabled(false);
		BtoCancel.setEnabled(false);
		if (GetInputData() == true) {

			int t1;

			t1 = main.m_xuanKong.SearchRiKe_Oem(main.m_sIn, main.m_list);
			if (t1 > 0) {
				stmp = String.format("共找到符合条件的 %d条日课！", t1);
				ShowKeDate();
				bRet = true;
			} else {

				stmp = "没有符合条件的日课！";
				ShowKeDate();
				bRet = false;
			}
			Toast.makeText(this, stmp, Toast.LENGTH_LONG).show();
		}
		BtoOk.setEnabled(true);
		BtoCancel.setEnabled(true);

		return bRet;
	}

	/**
	 * Copies widget values into m_in and stops at the first bad field with a toast and false;
	 * fields before it are already written. shengNian must parse as an integer. The search year
	 * must lie in 1900..2050 inclusive: 2013 passes, while 1899 fails, and so does unparseable
	 * text, which maps to 0.
	 */
	private boolean GetInputData() {
		String stmp;

		stmp = edtShengNian.getText().toString().trim();
		if (stmp.length() == 0) {
			Toast.makeText(this, "生年不能为空", Toast.LENGTH_LONG).show();
			return false;
		} else
			try {
				m_in.shengNian = (short) Integer.parseInt(stmp);
			} catch (NumberFormatException e) {
				Toast.makeText(this, "生年输入有误！", Toast.LENGTH_LONG).show();
				return false;
			}

		stmp = edtYear.getText().toString().trim();
		if (stmp.length() == 0) {
			Toast.makeText(this, "查找年份不能为空", Toast.LENGTH_LONG).show();
			return false;
		} else
			try {
				m_in.iYear = (short) Integer.parseInt(stmp);
			} catch (NumberFormatException e) {
				m_in.iYear = 0; // no number: out of range
			}

		if (m_in.iYear < 1900 || m_in.iYear > 2050) {
			Toast.makeText(this, "查找年份在1900-2050年之间！", Toast.LENGTH_LONG).show();
			return false;

		}

		m_in.shan = (short) SpnShan.getSelectedItemPosition();
		// gua is a position in the filtered list that ShanToGua builds, not an index into
		// Global.Gua64.
		m_in.gua = (short) SpnShanGua.getSelectedItemPosition();
		m_in.iDate = SpnDateStyle.getSelectedItemPosition();
		return true;
	}

	/**
	 * Counts SpnShan selection events; the listener in onCreate explains why the first one is
	 * treated differently.
	 */
	private int m_shanCount = 0;

	// 山到卦
	public void ShanToGua(int sel) {
		// Rebuilds SpnShanGua for the shan currently selected in SpnShan. Each of the four
		// Global.Shanrange[shan] slots either holds 100 and is skipped, or holds an index into
		// Global.GanZhirange whose column 1 picks the Global.Gua64 name to list. For example, a
		// shan with one slot equal to 100 yields three gua entries.
		String stmp;
		int shan, ind;

		shan = SpnShan.getSelectedItemPosition();

		ArrayAdapter<String> adapterGua = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);

		adapterGua.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Gua range
		for (int i = 0; i < 4; i++) {
			if (Global.Shanrange[shan][i] == 100)
				continue;
			ind = Global.Shanrange[shan][i];
			stmp = Global.Gua64[Global.GanZhirange[ind][1]];
			adapterGua.add(stmp);
		}

		SpnShanGua.setAdapter(adapterGua);
		// Only the first call (count 1, from the initial selection) restores main.m_sIn.gua. After
		// a user change, the old position may not exist in the new list, so position 0 is chosen
		// instead.
		if (m_shanCount > 1)
			SpnShanGua.setSelection(0);
		else
			SpnShanGua.setSelection(main.m_sIn.gua);

	}

	/**
	 * A uisize of 5 stands for SetDlg's default entry and leaves the layout sizes untouched. Any
	 * other stored value (6..150) is applied to these labels, edits and buttons.
	 */
	private void UiSetTextSize() {
		SharedPreferences set = getSharedPreferences("oem_13shenshu", MODE_PRIVATE);
		int size = set.getInt("uisize", 5);
		if (size == 5) {

		} else {
			TextView tShengNian = (TextView) findViewById(R.id.TextViewShengNian2);
			TextView tShanJia = (TextView) findViewById(R.id.TextViewShanJia2);
			TextView tYear = (TextView) findViewById(R.id.textSearchY);

			tShengNian.setTextSize(size);
			tShanJia.setTextSize(size);
			tYear.setTextSize(size);

			edtShengNian.setTextSize(size);
			edtYear.setTextSize(size);

			BtoRi.setTextSize(size);
			BtoZhuShan.setTextSize(size);
			BtoZhuRi.setTextSize(size);
			BtoHelp.setTextSize(size);
			BtoOk.setTextSize(size);
			BtoCancel.setTextSize(size);

		}
	}

}
